/*
 * Runs when the caller cancels an outgoing call. If a callee is set, it sends a cancel request for
 * the current user and callee and passes the call id to CallManager.beginCall. The activity
 * finishes in every case.
 */
package app.videochat.call

import com.wellara.gaia.videochat.chat.CallOutActivity
import com.wellara.gaia.videochat.chat.model.RqCancelCallOutParams
import io.reactivex.rxjava3.functions.Consumer
import app.user.AppUserSdk as GSUserSdk

class CallOutCancelConsumer(private val activity: CallOutActivity) : Consumer<Unit> {
    override fun accept(it: Unit) {
        if (activity.callUser != null) {
            activity.viewModel.cancelCallOut(
                RqCancelCallOutParams(
                    GSUserSdk.getInstance().uid,
                    activity.callUser.uid
                )
            )
            // callId stays null until the call-out request succeeds (CallUserStatusConsumer sets
            // it), so the elvis covers a cancel made before then.
            CallManager.beginCall(activity.callId ?: "")
        }
        activity.finish()
    }
}
