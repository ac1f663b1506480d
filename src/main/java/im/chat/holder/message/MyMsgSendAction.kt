/*
 * An Rx consumer for portrait click events: each emission opens the chat for the captured message
 * through the holder's activity.
 */
package im.chat.holder.message

import app.chat.text.TextChatMessage
import im.navigation.ImChatNavigator
import io.reactivex.rxjava3.functions.Consumer

class MyMsgSendAction(val holder: MyMsgViewHolder, val message: TextChatMessage) : Consumer<Unit> {
    override fun accept(t: Unit) {
        ImChatNavigator.openChat(holder.activity, message)
    }

}
