/*
 * Runs on the main thread after an answer request succeeds while the matching page is in front. It
 * opens the video chat with the answer's call id and stream ids and the caller's uid, which falls
 * back to 0 when peerInfo is null. It then stops matching on that page, and the cast relies on
 * dispatchCallIn building this task only for a GSMatchingActivity.
 */
package app.videochat.call

import android.app.Activity
import app.log.Logger
import com.wellara.gaia.commoncomponent.routerparam.VideoChatParams
import com.wellara.gaia.videochat.chat.model.ReceiveCallEntity
import com.wellara.gaia.videochat.chat.model.RspAnswerCallEntity
import com.wellara.gaia.videochat.match.GSMatchingActivity

class AnswerResponseTask(
    val answerResponse: RspAnswerCallEntity,
    val lastActivity: Activity,
    val receiveCallEntity: ReceiveCallEntity
) : Runnable {
    override fun run() {

        CallManager.jumpService.jumpToVideoChat(
            lastActivity, true, VideoChatParams
                (
                answerResponse.callId,
                answerResponse.pushStreamId,
                answerResponse.pullStreamId,
                receiveCallEntity.peerInfo?.uid ?: 0L
            )
        )
        (lastActivity as GSMatchingActivity).stopMatch()
        Logger.error("answerCallIn Response : stop")
    }

}
