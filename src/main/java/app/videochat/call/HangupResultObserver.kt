/*
 * Finishes the chat screen once the hangup request completes, whether it succeeds or fails; a
 * failure also shows its message as a short toast.
 */
package app.videochat.call

import app.base.util.ToastUtils
import app.common.result.ApiResult
import com.wellara.gaia.rmbasecomponent.http.Status
import com.wellara.gaia.videochat.chat.VideoChatActivity
import com.wellara.gaia.videochat.chat.model.RspHangupCallEntity
import androidx.lifecycle.Observer

class HangupResultObserver(private val activity: VideoChatActivity) :
    Observer<ApiResult<RspHangupCallEntity>> {
    override fun onChanged(t: ApiResult<RspHangupCallEntity>?) {
        // A null emission throws here.
        val result = t!!
        when (result.status) {
            Status.SUCCESS -> {
                activity.finish()
            }
            Status.ERROR -> {
                activity.finish()
                ToastUtils.showShort(result.getMessage())
            }
            else -> {}
        }
    }
}
