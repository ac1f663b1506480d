/*
 * Shows a short toast with the message of any failed ApiResult and finishes the chat screen only
 * when the error code is 732; success and other statuses do nothing.
 */
package app.videochat.call

import app.base.util.ToastUtils
import app.common.result.ApiResult
import com.wellara.gaia.rmbasecomponent.http.Status
import com.wellara.gaia.videochat.chat.VideoChatActivity
import androidx.lifecycle.Observer

class CallErrorObserver(private val activity: VideoChatActivity) :
    Observer<ApiResult<Any>> {
    override fun onChanged(t: ApiResult<Any>?) {
        // A null emission throws here, so the observed LiveData must never hold null.
        val result = t!!
        when (result.status) {
            Status.SUCCESS -> {
            }
            Status.ERROR -> {
                ToastUtils.showShort(result.getMessage())
                if (result.code == 732) {
                    activity.finish()
                }
            }
            else -> {}
        }
    }
}
