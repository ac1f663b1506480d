/*
 * Adjusts the chat layout when the soft keyboard appears or disappears. On show, it reveals the
 * send button and divider, scrolls the messages to the last item, and lifts the bottom panel by
 * the reported margin. On hide, it hides those views, clears input focus, schedules a delayed
 * ScrollToBottomTask, and resets the margin. View lookups go through fragment.view with safe
 * calls, so they do nothing once the fragment's view is gone.
 */
package app.dalmelia.chat.ui

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.wellara.gaia.imbizcomponent.R
import com.wellara.gaia.imbizcomponent.view.MsgRecyclerView
import app.base.util.KeyboardVisibilityDetector.KeyboardHeightListener

class KeyboardVisibilityListener(val fragment: ImChatFragment) : KeyboardHeightListener {
    override fun onVisibilityChanged(visibility: Boolean, keyboardBottomMargin: Int) {
        if (visibility) {
            fragment.view?.findViewById<TextView>(R.id.send_msg_tv)?.visibility =
                View.VISIBLE
            fragment.view?.findViewById<View>(R.id.divider)?.visibility = View.VISIBLE
            // The target is the last index, itemCount - 1; with 10 messages it scrolls to position
            // 9.
            fragment.view?.findViewById<MsgRecyclerView>(R.id.recyclerView)
                ?.let { msgRecyclerView ->
                    msgRecyclerView.scrollToPosition(
                        fragment.view?.findViewById<MsgRecyclerView>(R.id.recyclerView)?.adapter!!.itemCount - 1
                    )
                }
            (fragment.view
                ?.findViewById<ConstraintLayout>(R.id.bottomPanel)?.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin =
                keyboardBottomMargin

        } else {
            // This branch mirrors the show branch in reverse and also clears focus from the input
            // field.
            fragment.view?.findViewById<TextView>(R.id.send_msg_tv)?.visibility =
                View.GONE
            fragment.view?.findViewById<View>(R.id.divider)?.visibility = View.GONE
            fragment.view?.findViewById<EditText>(R.id.chat_input_et)?.clearFocus()
            // Unlike the show branch, the scroll is not done at once but posted to run 200 ms
            // later on the recycler view.
            fragment.view?.findViewById<MsgRecyclerView>(R.id.recyclerView)?.postDelayed(
                ScrollToBottomTask(this), 200L)
            (fragment.view
                ?.findViewById<ConstraintLayout>(R.id.bottomPanel)?.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin =
                0
        }
    }
}
