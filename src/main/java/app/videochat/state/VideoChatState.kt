/*
 * Process-wide holder of whether a video chat is active, along with its parameters.
 */
package app.videochat.state

import com.wellara.gaia.commoncomponent.routerparam.VideoChatParams

object VideoChatState {
    /** The state itself, as its readers reach it (VideoChatState.instance). */
    @JvmStatic
    val instance: VideoChatState get() = this

    var isChatActive = false
    var params: VideoChatParams? = null
}
