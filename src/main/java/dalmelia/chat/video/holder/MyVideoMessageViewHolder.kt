/*
 * Binds a video-call message sent by the local user into a recycled row. onBind loads the sender
 * portrait, sends portrait clicks to PortraitClickHandler and call-area clicks to
 * VideoCallClickHandler, sets the duration label from status, and then applies the send-status
 * view. onBindPayloads reruns only that send-status step. ResendClickListener, set on the error
 * view, changes the message's sendStatus.
 */
package dalmelia.chat.video.holder

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.chat.video.VideoChatMessage
import app.recycler.presenter.Presenter
import app.user.click.ClickObservables
import app.util2.TimeHelper
import com.wellara.gaia.imbizcomponent.R
import com.wellara.gaia.imbizcomponent.fragment.messagebiz.itemView.video.ItemMyVideoModelView
import com.wellara.gaia.imbizcomponent.view.ImMsgStatusView
import com.wellara.gaia.widget.commonui.SGPortraitView

class MyVideoMessageViewHolder(
    view: ItemMyVideoModelView,
    val uid: Long,
    val nick: String,
    val portrait: String,
    private val onResend: (String, Long) -> Unit
) : Presenter<ItemMyVideoModelView, VideoChatMessage>(view) {

    /**
     * Added to the status view only while sendStatus is 1 and removed in every other state. The
     * default does nothing, so that hook has an effect only if another listener is assigned before
     * binding.
     */
    var attachStateChangeListener: View.OnAttachStateChangeListener = NoopAttachStateListener()

    override fun onBind(data: VideoChatMessage) {
        view.findViewById<SGPortraitView>(R.id.portraitView)!!.load(data.userMModel?.portrait, data.userMModel?.gender)
        // Each bind adds a fresh subscription to bindClicks, capturing this bind's message.
        bindClicks.add(ClickObservables.clicks(this.view.findViewById<SGPortraitView>(R.id.portraitView)!!).subscribe(PortraitClickHandler<Unit>(this, data)))
        when {
            // Status 1 needs a non-null duration, because `!!` throws otherwise; the label is a
            // fixed prefix plus TimeHelper.formatDuration(0L, duration). A status outside 1 to 4
            // leaves the label untouched.
            data.status == 1 -> this.view.findViewById<TextView>(R.id.tv_video_duration)!!.text =
                "通话时长${TimeHelper.formatDuration(0L, data.duration!!)}"
            data.status == 2 -> this.view.findViewById<TextView>(R.id.tv_video_duration)!!.text = "已取消"
            data.status == 3 -> this.view.findViewById<TextView>(R.id.tv_video_duration)!!.text = "对方已拒绝"
            data.status == 4 -> this.view.findViewById<TextView>(R.id.tv_video_duration)!!.text = "未接通"
        }
        bindClicks.add(ClickObservables.clicks(view.findViewById<LinearLayout>(R.id.ll_video)!!).subscribe(VideoCallClickHandler<Unit>(this@MyVideoMessageViewHolder)))
        // Shared with onBindPayloads, so a full bind and a status-only refresh set the status view
        // the same way.
        updateSendStatus(data)
    }

    private fun updateSendStatus(message: VideoChatMessage) {
        // 0 hides the status view, 1 hides it, clears the resend click and listens for attach changes, anything else shows the error with a resend click
        when {
            message.sendStatus == 0 -> {
                view.findViewById<ImMsgStatusView>(R.id.statusView)!!.visibility = View.INVISIBLE
                view.findViewById<ImMsgStatusView>(R.id.statusView)!!.removeOnAttachStateChangeListener(attachStateChangeListener)
            }
            message.sendStatus == 1 -> {
                view.findViewById<ImMsgStatusView>(R.id.statusView)!!.visibility = View.INVISIBLE
                view.findViewById<ImMsgStatusView>(R.id.statusView)!!.errorView.setOnClickListener(null)
                view.findViewById<ImMsgStatusView>(R.id.statusView)!!.addOnAttachStateChangeListener(attachStateChangeListener)
            }
            else -> {
                view.findViewById<ImMsgStatusView>(R.id.statusView)!!.visibility = View.VISIBLE
                view.findViewById<ImMsgStatusView>(R.id.statusView)!!.setError()
                view.findViewById<ImMsgStatusView>(R.id.statusView)!!.errorView.setOnClickListener(ResendClickListener(message))
                view.findViewById<ImMsgStatusView>(R.id.statusView)!!.removeOnAttachStateChangeListener(attachStateChangeListener)
            }
        }
    }

    override fun onBindPayloads(data: VideoChatMessage, payload: MutableList<Any>) {
        super.onBindPayloads(data, payload)
        // Only the first payload is checked, and an empty list throws. Any other first payload
        // does nothing here beyond the superclass call.
        if (payload[0] == "payload_send_status") {
            updateSendStatus(data)
        }
    }
}
