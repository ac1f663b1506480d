/*
 * Shows the call-out timeout toast and finishes the outgoing-call screen. Any emitted value
 * triggers this.
 */
package app.videochat.call

import androidx.lifecycle.Observer
import com.wellara.gaia.videochat.R
import com.wellara.gaia.videochat.chat.CallOutActivity
import app.base.util.ToastUtils

class CallTimeoutConsumer(private val activity: CallOutActivity) : Observer<Any> {
    override fun onChanged(t: Any) {
        ToastUtils.showShort(activity.getString(R.string.vc_call_out_time_out_tips))
        activity.finish()
    }
}
