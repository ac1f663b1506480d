/*
 * Rx click consumer for the peer's portrait: each click opens the chat for the captured item,
 * using the holder's activity.
 */
package dalmelia.chat.video.holder

import app.chat.video.VideoChatItem
import im.navigation.ImChatNavigator
import io.reactivex.rxjava3.functions.Consumer

class OtherPortraitClickHandler<T>(
    private val holder: OtherVideoMessageViewHolder,
    private val message: VideoChatItem
) : Consumer<Unit> {
    override fun accept(unit: Unit) {
        ImChatNavigator.openChat(holder.activity, message)
    }
}
