/*
 * An Rx consumer for portrait click events: each emission opens the chat for the captured item
 * through the holder's activity.
 */
package im.chat.holder.message

import app.chat.text.TextChatItem
import im.navigation.ImChatNavigator
import io.reactivex.rxjava3.functions.Consumer

class OthersMsgSendAction(val holder: OthersMsgViewHolder, val message: TextChatItem) : Consumer<Unit> {
    override fun accept(t: Unit) {
        ImChatNavigator.openChat(holder.activity, message)
    }

}
