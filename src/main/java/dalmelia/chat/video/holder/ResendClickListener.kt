/*
 * Error-view click handler that only sets the captured message's sendStatus to 1; it does not
 * refresh any view itself.
 */
package dalmelia.chat.video.holder

import android.view.View
import app.ui.listener.ViolentClickListener
import app.chat.video.VideoChatMessage

class ResendClickListener(private val message: VideoChatMessage) : ViolentClickListener() {
    override fun click(v: View) {
        message.sendStatus = 1
    }
}
