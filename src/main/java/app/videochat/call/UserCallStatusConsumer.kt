/*
 * Acts on polled call-status results for the outgoing-call screen. A calling status for this user
 * and the chosen callee opens video chat with the returned streams. A stopped status shows the
 * hang-up toast and finishes. Loading and error results are ignored.
 */
package app.videochat.call

import androidx.lifecycle.Observer
import com.wellara.gaia.commoncomponent.routerparam.VideoChatParams
import com.wellara.gaia.rmbasecomponent.http.Status
import com.wellara.gaia.videochat.R
import com.wellara.gaia.videochat.chat.CallOutActivity
import com.wellara.gaia.videochat.chat.model.RspUserCallStatus
import app.common.result.ApiResult
import app.base.util.ToastUtils
import app.log.Logger
import app.user.AppUserSdk as GSUserSdk

class UserCallStatusConsumer(private val activity: CallOutActivity) :
        Observer<ApiResult<RspUserCallStatus>> {
    override fun onChanged(status: ApiResult<RspUserCallStatus>) {
        when (status.status) {
            // Only a SUCCESS result with non-null data is acted on.
            Status.SUCCESS -> status.data?.let {
                if (it.status == "calling") {
                    // Both uids must match, so a calling status for any other pair leaves the
                    // screen unchanged.
                    if (it.uid == GSUserSdk.getInstance().uid && it.peerUid == activity.callUser.uid) {
                        Logger.error("VideoChatParams push:" + it.pushStreamId + " pull:" + it.pullStreamId)
                        activity.jumpService.jumpToVideoChat(
                                activity,
                                true,
                                VideoChatParams(
                                        it.callId,
                                        it.pushStreamId,
                                        it.pullStreamId,
                                        it.peerUid
                                )
                        )
                    }
                } else if (it.status == "stopped") {
                    // Any status other than calling or stopped does nothing here.
                    ToastUtils.showShort(activity.getString(R.string.vc_peer_hang_up))
                    activity.finish()
                }
            }
            else -> {}
        }
    }
}
