/*
 * Handles the keyboard's send action on the chat input with the same trim, clear and send steps
 * that SendClickListener uses on a click.
 */
package app.dalmelia.chat.ui

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.wellara.gaia.imbizcomponent.R

class SendOnEditorActionListener(val fragment: ImChatFragment) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Only IME_ACTION_SEND is handled here. For any other action it returns false, so the
        // editor's default handling goes ahead.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            val content = fragment.requireView().findViewById<EditText>(R.id.chat_input_et)!!
                .text?.trim().toString()
            if (content.isNotEmpty()) {
                fragment.requireView().findViewById<EditText>(R.id.chat_input_et)!!.text.clear()
                fragment.doSend(content)
            }
            // True is returned even when the trimmed text is empty, so the send action is consumed
            // without sending anything.
            return true
        }
        return false
    }
}
