/*
 * Drives the outgoing-call screen from the start-call result. Loading shows the dialog. Success
 * stores the call id, starts the ringing sound and begins querying the call status. Error shows
 * the message and closes the screen, in one case by way of the recharge page.
 */
package app.videochat.call

import androidx.lifecycle.Observer
import com.wellara.gaia.rmbasecomponent.http.Status
import com.wellara.gaia.videochat.chat.CallOutActivity
import com.wellara.gaia.videochat.chat.model.RspCallUserEntity
import com.wellara.gaia.videochat.chat.model.RqUserCallStatus
import app.common.result.ApiResult
import app.base.util.ToastUtils
import app.log.Logger

class CallUserStatusConsumer(private val activity: CallOutActivity) : Observer<ApiResult<RspCallUserEntity>> {
    override fun onChanged(result: ApiResult<RspCallUserEntity>) {
        when (result.status) {
            Status.LOADING -> {
                activity.loadingDialog.show()
            }
            Status.SUCCESS -> {
                // Stored on the activity so that cancelling and status queries can use it. If the
                // response has no call id, the field stays null and the status query below is
                // skipped.
                activity.callId = result.data?.callId
                Logger.error("RingingManager CallOutActivity playSound")
                // Ringing starts before the status query. SoundManager begins playback only after
                // the sample finishes loading.
                SoundManager.playCallIn(activity)
                activity.loadingDialog.dismiss()
                activity.callId?.let {
                    activity.viewModel.queryCallStatus(
                            RqUserCallStatus(it)
                    )
                }
            }
            Status.ERROR -> {
                ToastUtils.showShort(result.message)
                activity.loadingDialog.dismiss()
                // Only code 40007 routes through the recharge page, and there the activity
                // finishes in that page's callback rather than at once. Every other error code
                // finishes immediately.
                if (result.code == 40007) {
                    activity.jumpService.jumpToRechargePage(
                            activity,
                            activity.callUser.uid,
                            3
                    ) {
                        activity.finish()
                    }
                } else {
                    activity.finish()
                }
            }
            else -> {}
        }
    }
}
