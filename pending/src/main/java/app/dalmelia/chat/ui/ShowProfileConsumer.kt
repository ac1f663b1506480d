/*
 * On each emitted event, marks the video chat as active and opens the video call page for the
 * chat's target.
 */
package app.dalmelia.chat.ui

import app.videochat.state.VideoChatState
import com.wellara.gaia.commoncomponent.user.entity.GSProfile
import im.navigation.ImChatNavigator
import io.reactivex.rxjava3.functions.Consumer as g_2

class ShowProfileConsumer(val fragment: ImChatFragment) : g_2<Unit> {
    override fun accept(value: Unit) {
        // The active flag is set before the jump call is made.
        VideoChatState.instance.setChatActive(true)
        ImChatNavigator.getJumpService().jumpToVideoCallPage(
            fragment.requireActivity(), GSProfile().apply {
                uid = fragment.chatParams.targetId
                nick = fragment.chatParams.name
                portrait = fragment.chatParams.portrait
            }
        )
    }
}
