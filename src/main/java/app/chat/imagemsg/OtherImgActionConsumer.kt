/*
 * Rx consumer that opens the chat for a received image item from the holder's activity when a
 * portrait click arrives.
 */
package app.chat.imagemsg

import app.chat.image.ImageChatItem
import im.navigation.ImChatNavigator
import io.reactivex.rxjava3.functions.Consumer

class OtherImgActionConsumer(private val holder: OtherImgViewHolder, private val data: ImageChatItem) : Consumer<Unit> {
    override fun accept(t: Unit) {
        ImChatNavigator.openChat(holder.activity, data)
    }
}
