package app.matching

import app.user.GSUserSdk
import com.wellara.gaia.commoncomponent.routerparam.VideoChatParams
import com.wellara.gaia.commoncomponent.user.entity.GSUserInfo
import com.wellara.gaia.videochat.match.GSMatchingActivity

class MatchCountdownTask(
    private val activity: GSMatchingActivity,
    private val sessionId: String,
    private val streamId: String,
    private val roomToken: String,
    private val matchId: Long?,
    private val avatarUrl: String,
    private val nickname: String,
) : Runnable {
    /**
     * Each run uses up one retry while retryCount is above 0. When it reaches 0, the count resets
     * to 3 and the chat starts.
     */
    override fun run() {
        if (activity.retryCount > 0) {
            activity.retryCount--
            return
        }
        activity.retryCount = 3
        val gsUserInfo = GSUserSdk.getInstance().userModel as GSUserInfo?
        if (gsUserInfo?.isMale == true) {
            val uid = GSUserSdk.getInstance().uid
            MatchingCounter.recordToday(uid)
        }
        activity.serviceFor.startVideoChat(
            activity,
            true,
            VideoChatParams(
                sessionId,
                streamId,
                roomToken,
                matchId,
                avatarUrl,
                nickname,
            )
        )
    }
}
