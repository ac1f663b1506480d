/*
 * Resend handler on the error view. It marks the message as status 1, then passes its URL and
 * local id, defaulting nulls, to onResend.
 */
package app.dalmelia.audio.presenter

import android.view.View
import app.ui.listener.ViolentClickListener
import app.chat.audio.AudioChatMessage

class ResendClickListener(val presenter: AudioMessagePresenter, private val data: AudioChatMessage) : ViolentClickListener() {
    override fun click(v: View) {
        data.status = 1
        presenter.onResend(data.audioUrl?: "", data.localId?: 0L)
    }
}
