/*
 * When a ReceiveCallEntity with call info arrives, opens the video chat screen. It passes the call
 * id, the push and pull stream ids and the callee's uid.
 */
package app.videochat.call

import androidx.lifecycle.Observer
import com.wellara.gaia.commoncomponent.routerparam.VideoChatParams
import com.wellara.gaia.videochat.chat.CallOutActivity
import com.wellara.gaia.videochat.chat.model.ReceiveCallEntity
import app.log.Logger

class ReceiveCallConsumer(private val activity: CallOutActivity) : Observer<ReceiveCallEntity> {
    /**
     * A null entity or null callInfo does nothing. Unlike the other call-out observers, this one
     * never finishes the activity itself.
     */
    override fun onChanged(t: ReceiveCallEntity?) {
        t?.let {
            it.callInfo?.let {
                Logger.error("VideoChatParams push:" + it.pushStreamId + " pull:" + it.pullStreamId)
                activity.jumpService.jumpToVideoChat(
                        activity,
                        true,
                        VideoChatParams(
                                it.callId,
                                it.pushStreamId,
                                it.pullStreamId,
                                activity.callUser.uid
                        )
                )
            }
        }
    }
}
