/*
 * Rx click consumer for the call area of a sent video message. It sets VideoChatState.isChatActive
 * before opening the call page.
 */
package dalmelia.chat.video.holder

import com.wellara.gaia.commoncomponent.user.entity.GSProfile
import app.videochat.state.VideoChatState
import im.navigation.ImChatNavigator
import io.reactivex.rxjava3.functions.Consumer

class VideoCallClickHandler<T>(
    private val holder: MyVideoMessageViewHolder
) : Consumer<Unit> {
    override fun accept(unit: Unit) {
        VideoChatState.isChatActive = true
        ImChatNavigator.jumpService.jumpToVideoCallPage(
            holder.activity,
            GSProfile().apply {
                // The profile comes from the holder's constructor values, not from the bound
                // message.
                uid = holder.uid
                nick = holder.nick
                portrait = holder.portrait
            }
        )
    }
}
