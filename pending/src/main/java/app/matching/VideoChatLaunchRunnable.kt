/*
 * Deferred launch of the video chat screen: when run, it packs the six stored peer and order
 * fields, nulls included, into VideoChatParams and passes them with the activity to the activity's
 * sharePresence launcher.
 */
package app.matching

import com.wellara.gaia.commoncomponent.routerparam.VideoChatParams
import com.wellara.gaia.videochat.match.GetOrderMaleActivity

class VideoChatLaunchRunnable(
    val activity: GetOrderMaleActivity,
    val peerUid: String?,
    val peerNickname: String?,
    val peerAvatar: String?,
    val orderId: Long?,
    val sessionId: String?,
    val extra: String?
) : Runnable {
    override fun run() {
        activity.sharePresence.launchVideoChatActivity(
            activity,
            true,
            VideoChatParams(
                peerUid = peerUid,
                peerNickname = peerNickname,
                peerAvatar = peerAvatar,
                orderId = orderId,
                sessionId = sessionId,
                extra = extra
            )
        )
    }
}
