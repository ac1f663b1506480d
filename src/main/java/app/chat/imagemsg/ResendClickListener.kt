/*
 * Error-button listener that marks the message as sending again. It passes the image URL and local
 * id to the holder's resend callback and substitutes defaults when either is null.
 */
package app.chat.imagemsg

import android.view.View
import app.ui.listener.ViolentClickListener
import app.chat.image.ImageChatMessage

class ResendClickListener(private val holder: MyImgViewHolder, private val data: ImageChatMessage) : ViolentClickListener() {
    override fun click(v: View) {
        // 1 marks the message as sending again
        data.status = 1
        holder.onResend?.invoke(data.img ?: "", data.localId ?: 0L)
    }
}
