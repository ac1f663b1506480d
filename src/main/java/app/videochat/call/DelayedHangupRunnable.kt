/*
 * Runs after the hang-up delay. It passes the call id (or the elvis fallback when null) to
 * CallManager.beginCall, shows a toast and finishes the video chat activity.
 */
package app.videochat.call

import com.wellara.gaia.commoncomponent.routerparam.VideoChatParams
import app.base.util.ToastUtils

class DelayedHangupRunnable(
    private val params: VideoChatParams,
    private val listener: HangupClickConsumer
) : Runnable {
    override fun run() {
        CallManager.beginCall(params.callId ?: "")
        ToastUtils.showShort("")
        listener.activity.finish()
    }
}
