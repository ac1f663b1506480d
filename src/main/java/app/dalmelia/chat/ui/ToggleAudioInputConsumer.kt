/*
 * Switches the chat input between typing and voice recording on each event, using fragment.isText
 * as the current mode and flipping it at the end. Leaving text mode, it shows the keyboard icon,
 * hides the input field, send button and keyboard, and shows the record button. Leaving voice
 * mode, it restores the audio icon and input field, hides the record button, and opens the
 * keyboard after a delay.
 */
package app.dalmelia.chat.ui

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.wellara.gaia.imbizcomponent.R
import com.wellara.gaia.imbizcomponent.view.AudioRecorderButton
import app.base.util.hideKeyboard
import app.base.util.showKeyboardDelayed
import io.reactivex.rxjava3.functions.Consumer

class ToggleAudioInputConsumer(val fragment: ImChatFragment) : Consumer<Unit> {
    override fun accept(value: Unit) {
        // isText holds the mode before this toggle: true means the text field is showing and this
        // branch switches to voice.
        if (fragment.isText) {
            fragment.requireView().findViewById<ImageView>(R.id.imgAudioSend)!!
                .setImageResource(R.drawable.ic_im_change_keyboard)
            fragment.requireView().findViewById<EditText>(R.id.chat_input_et)!!.visibility = View.GONE
            fragment.requireView().findViewById<TextView>(R.id.send_msg_tv)!!.visibility = View.GONE
            hideKeyboard(fragment.requireView().findViewById<View>(R.id.chat_input_et)!!)
            fragment.requireView().findViewById<AudioRecorderButton>(R.id.chat_input_video)!!
                .visibility = View.VISIBLE
            hideKeyboard(fragment.requireView().findViewById<View>(R.id.chat_input_et)!!)
        } else {
            fragment.requireView().findViewById<ImageView>(R.id.imgAudioSend)!!
                .setImageResource(R.drawable.ic_im_audio)
            fragment.requireView().findViewById<EditText>(R.id.chat_input_et)!!.visibility =
                View.VISIBLE
            fragment.requireView().findViewById<AudioRecorderButton>(R.id.chat_input_video)!!
                .visibility = View.GONE
            showKeyboardDelayed(fragment.requireView().findViewById<View>(R.id.chat_input_et)!!)
        }
        // Flipping isText last keeps it in step with the views just shown, so the next event takes
        // the other branch.
        fragment.isText = !(fragment.isText)
    }

}
