/*
 * Rx click consumer for the call area of a received video message. It sets
 * VideoChatState.isChatActive first, then opens the video call page for the message's sender.
 */
package dalmelia.chat.video.holder

import app.chat.video.VideoChatItem
import app.videochat.state.VideoChatState
import com.wellara.gaia.commoncomponent.user.entity.GSProfile
import im.navigation.ImChatNavigator
import io.reactivex.rxjava3.functions.Consumer

class OtherVideoCallClickHandler<T>(
    private val holder: OtherVideoMessageViewHolder,
    private val message: VideoChatItem
) : Consumer<Unit> {
    override fun accept(unit: Unit) {
        VideoChatState.isChatActive = true
        ImChatNavigator.jumpService.jumpToVideoCallPage(
            holder.activity,
            GSProfile().apply {
                // With no userMModel, uid falls back to 0L while nick and portrait stay null.
                uid = message.userMModel?.uid ?: 0L
                nick = message.userMModel?.nick
                portrait = message.userMModel?.portrait
            }
        )
    }
}
