/*
 * Shows the peer-rejected toast and closes the outgoing-call screen. The emitted value is ignored,
 * so any emission triggers this.
 */
package app.videochat.call

import androidx.lifecycle.Observer
import com.wellara.gaia.videochat.R
import com.wellara.gaia.videochat.chat.CallOutActivity
import app.base.util.ToastUtils

class CallRejectedConsumer(private val activity: CallOutActivity) : Observer<Any> {
    override fun onChanged(t: Any) {
        ToastUtils.showShort(activity.getString(R.string.vc_peer_reject_call))
        activity.finish()
    }
}
