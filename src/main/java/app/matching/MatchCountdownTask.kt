/*
 * Counts down GSMatchingActivity's delayCount before jumping into video chat. While the count is
 * above zero, a run only decrements it. At zero, the run resets it to 3, records today's match for
 * a male user and opens the chat with the session, stream, token and match id.
 */
package app.matching

import app.user.AppUserSdk as GSUserSdk
import com.wellara.gaia.commoncomponent.routerparam.VideoChatParams
import com.wellara.gaia.commoncomponent.user.entity.GSUserInfo
import com.wellara.gaia.videochat.match.GSMatchingActivity

class MatchCountdownTask(
    private val activity: GSMatchingActivity,
    private val sessionId: String,
    private val streamId: String,
    private val roomToken: String,
    private val matchId: Long?,
    private val avatarUrl: String?,
    private val nickname: String?,
) : Runnable {
    override fun run() {
        // Starting from 3, three runs bring the count to 0 and the fourth run jumps.
        if (activity.delayCount > 0) {
            activity.delayCount--
            return
        }
        activity.delayCount = 3
        // A null userModel yields null, so no match is recorded.
        val gsUserInfo = GSUserSdk.getInstance().userModel as GSUserInfo?
        if (gsUserInfo?.isMale == true) {
            val uid = GSUserSdk.getInstance().uid
            MatchingCounter.recordToday(uid)
        }
        activity.service.jumpToVideoChat(
            activity,
            true,
            VideoChatParams(
                sessionId,
                streamId,
                roomToken,
                matchId ?: 0L
            )
        )
    }
}
