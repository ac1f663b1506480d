/*
 * Rx consumer that opens the chat for the bound image message from the holder's activity when a
 * portrait click arrives.
 */
package app.chat.imagemsg

import app.chat.image.ImageChatMessage
import im.navigation.ImChatNavigator
import io.reactivex.rxjava3.functions.Consumer

class ImageMsgActionConsumer(private val holder: MyImgViewHolder, private val data: ImageChatMessage) : Consumer<Unit> {
    override fun accept(t: Unit) {
        ImChatNavigator.openChat(holder.activity, data)
    }
}
