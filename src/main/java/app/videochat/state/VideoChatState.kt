package app.videochat.state

import com.wellara.gaia.commoncomponent.routerparam.VideoChatParams

object VideoChatState {
    var chatActive = false
    var params: VideoChatParams? = null
}
