/*
 * Rx click consumer for the local user's portrait: each click opens the chat for the captured
 * message, using the holder's activity.
 */
package dalmelia.chat.video.holder

import app.chat.video.VideoChatMessage
import im.navigation.ImChatNavigator
import io.reactivex.rxjava3.functions.Consumer

class PortraitClickHandler<T>(
    private val holder: MyVideoMessageViewHolder,
    private val message: VideoChatMessage
) : Consumer<Unit> {
    override fun accept(unit: Unit) {
        ImChatNavigator.openChat(holder.activity, message)
    }
}
