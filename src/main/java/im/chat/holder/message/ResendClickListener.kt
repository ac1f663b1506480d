/*
 * On a tap, marks the message as sending (status 1) and asks the holder to resend it.
 */
package im.chat.holder.message

import android.view.View
import app.chat.text.TextChatMessage
import app.ui.listener.ViolentClickListener

class ResendClickListener(val holder: MyMsgViewHolder, val message: TextChatMessage) : ViolentClickListener() {
    override fun click(view: View) {
        message.status = 1
        // A null text or localId falls back to empty or 0.
        holder.onResend?.invoke(message.text?:"", message.localId?:0L)
    }
}
