/*
 * On a hang-up click, shows a confirm dialog whose negative button only dismisses it. Confirming
 * dismisses the dialog, requests the hang-up through the view model and schedules
 * DelayedHangupRunnable to close the screen.
 */
package app.videochat.call

import com.wellara.gaia.videochat.chat.VideoChatActivity
import com.wellara.gaia.videochat.chat.model.RqHangupCallParams
import app.ui.dialog.RmTipsDialog
import io.reactivex.rxjava3.functions.Consumer

class HangupClickConsumer(val activity: VideoChatActivity) : Consumer<Unit> {
    override fun accept(it: Unit) {
        RmTipsDialog.createAndShow(
                activity,
                titleText = "",
                negativeText = "",
                negativeListener = DismissDialog,
                positiveText = "",
                positiveListener = {
                    it.dismiss()
                    activity.videoChatParams?.let { params ->
                        activity.viewModel.hangupCall(RqHangupCallParams(params.callId ?: ""))
                        // The screen closes only after 2000 ms, posted on the activity's handler.
                        // The consumer itself is passed so the runnable can reach the activity.
                        // Without videoChatParams, nothing is sent or scheduled and the screen
                        // stays open.
                        activity.handler.postDelayed(DelayedHangupRunnable(params, this@HangupClickConsumer), 2000L)
                    }
                }
        )
    }
}
