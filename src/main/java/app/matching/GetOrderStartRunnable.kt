/*
 * Runnable that opens the video chat from GetOrderActivity through its service. It passes true and
 * a VideoChatParams built from the call id, stream id, room token and peer info.
 */
package app.matching

import com.wellara.gaia.commoncomponent.routerparam.VideoChatParams
import com.wellara.gaia.videochat.match.GetOrderActivity

class GetOrderStartRunnable(
    private val activity: GetOrderActivity,
    private val call_id: String,
    private val stream_id: String,
    private val room_token: String,
    private val peer_info: Long?,
    private val avatar_url: String?,
    private val nickname: String?,
) :
    Runnable {
    override fun run() {
        // A null peer_info is sent as 0L.
        activity.service.jumpToVideoChat(
            activity, true,
            VideoChatParams(
                call_id,
                stream_id,
                room_token,
                peer_info ?: 0L
            )
        )
    }
}
