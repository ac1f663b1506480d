/*
 * Closes the chat on click. It hides the keyboard from the chat input field, then finishes the
 * hosting activity if the fragment is still attached to one.
 */
package app.dalmelia.chat.ui

import android.view.View
import com.wellara.gaia.imbizcomponent.R
import app.ui.listener.ViolentClickListener as SingleClickListener
import app.base.util.hideKeyboard

class CloseChatClickListener(val fragment: ImChatFragment) : SingleClickListener() {
    override fun click(view: View) {
        hideKeyboard(fragment.requireView().findViewById<View>(R.id.chat_input_et)!!)
        fragment.activity?.finish()
    }

}
