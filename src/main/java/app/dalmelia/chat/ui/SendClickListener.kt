/*
 * On click, reads the chat input and trims it. If any text remains, it clears the field and passes
 * the trimmed text to doSend.
 */
package app.dalmelia.chat.ui

import android.view.View
import android.widget.EditText
import com.wellara.gaia.imbizcomponent.R
import app.ui.listener.ViolentClickListener as SingleClickListener

class SendClickListener(val fragment: ImChatFragment) : SingleClickListener() {
    override fun click(view: View) {
        // Because of the trim, input made only of spaces, such as three blanks, becomes empty and
        // sends nothing.
        val content = fragment.requireView().findViewById<EditText>(R.id.chat_input_et)!!
            .text?.trim().toString()
        if (content.isNotEmpty()) {
            // The field is cleared before sending, which is safe because content is already a
            // separate string.
            fragment.requireView().findViewById<EditText>(R.id.chat_input_et)!!.text.clear()
            fragment.doSend(content)
        }
    }
}
