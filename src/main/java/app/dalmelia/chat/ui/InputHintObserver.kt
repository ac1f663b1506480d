/*
 * Sets the chat input hint from a free-message count: a positive count puts that number in the
 * hint, while zero or below shows the plain enter-text prompt.
 */
package app.dalmelia.chat.ui

import android.widget.EditText
import com.wellara.gaia.imbizcomponent.R
import androidx.lifecycle.Observer

class InputHintObserver<T>(val fragment: ImChatFragment) : Observer<Int> {
    override fun onChanged(t: Int) {
        if (t > 0) {
            fragment.requireView().findViewById<EditText>(R.id.chat_input_et)!!.hint =
                "免费消息${t}条～"
        } else {
            fragment.requireView().findViewById<EditText>(R.id.chat_input_et)!!.hint =
                "请输入聊天内容..."
        }
    }

}
