/*
 * Binds a text message the user sent into a chat row: it loads the portrait, makes a portrait
 * click open the chat, sets the text and shows the send status. A partial rebind with the
 * "payload_send_status" payload refreshes only the status view. For a failed send, the error view
 * gets a ResendClickListener that calls onResend back with the message text and local id.
 */
package im.chat.holder.message

import android.view.View
import android.widget.TextView
import app.chat.text.TextChatMessage
import app.recycler.presenter.Presenter
import app.user.click.ClickObservables
import com.wellara.gaia.commoncomponent.service.SGJumpService
import com.wellara.gaia.imbizcomponent.fragment.messagebiz.itemView.text.ItemMyMsgModelView
import com.wellara.gaia.imbizcomponent.view.ImMsgStatusView
import com.wellara.gaia.widget.commonui.SGPortraitView
import org.koin.java.KoinJavaComponent.inject

/**
 * onResend is called by ResendClickListener with the message text and local id when the error view
 * is tapped.
 */
class MyMsgViewHolder(view: ItemMyMsgModelView, val onResend: (String, Long) -> Unit) : Presenter<ItemMyMsgModelView, TextChatMessage>(view) {

    /**
     * Resolved lazily from Koin the first time it is read.
     */
    val jumpService: SGJumpService by inject(SGJumpService::class.java)

    /**
     * One instance is kept per holder so that each add and remove call in updateSendStatus refers
     * to the same listener object.
     */
    var attachStateChangeListener: View.OnAttachStateChangeListener = AttachStateListener()

    override fun onBind(data: TextChatMessage) {
        val sPortraitView = view.findViewById<SGPortraitView>(com.wellara.gaia.imbizcomponent.R.id.portraitView)!!
        sPortraitView.load(data.userMModel?.portrait, data.userMModel?.gender)
        // Each bind adds a new subscription to bindClicks, and the action captures this bind's
        // data, so a click opens the chat for the message now shown.
        bindClicks.add(ClickObservables.clicks(sPortraitView).subscribe(MyMsgSendAction(this, data)))
        val tvContent = view.findViewById<TextView>(com.wellara.gaia.imbizcomponent.R.id.tvContent)!!
        tvContent.text = data.text
        // Status is applied on every full bind, so a recycled row does not keep the previous
        // message's status view state.
        updateSendStatus(data)
    }

    override fun onBindPayloads(data: TextChatMessage, payloads: List<Any>) {
        super.onBindPayloads(data, payloads)
        // Only the first payload is checked, and any value other than "payload_send_status" leaves
        // the row unchanged here.
        when (payloads[0]) {
            "payload_send_status" -> {
                updateSendStatus(data)
            }
        }
    }

    // 0 hides the status view, 1 (sending) hides it, clears the resend listener and attaches the listener, any other value shows the resend error
    private fun updateSendStatus(data: TextChatMessage) {
        // Each branch looks up statusView again. For example, status 2 (any value other than 0 and
        // 1) takes the else branch and shows the error view with a resend listener bound to this
        // data.
        if (data.status == 0) {
            view.findViewById<ImMsgStatusView>(com.wellara.gaia.imbizcomponent.R.id.statusView)!!.visibility = View.INVISIBLE
            view.findViewById<ImMsgStatusView>(com.wellara.gaia.imbizcomponent.R.id.statusView)!!.removeOnAttachStateChangeListener(attachStateChangeListener)
        } else if (data.status == 1) {
            view.findViewById<ImMsgStatusView>(com.wellara.gaia.imbizcomponent.R.id.statusView)!!.visibility = View.INVISIBLE
            // This stops the error view from starting another resend while the status is 1.
            view.findViewById<ImMsgStatusView>(com.wellara.gaia.imbizcomponent.R.id.statusView)!!.errorView.setOnClickListener(null)
            view.findViewById<ImMsgStatusView>(com.wellara.gaia.imbizcomponent.R.id.statusView)!!.addOnAttachStateChangeListener(attachStateChangeListener)
        } else {
            view.findViewById<ImMsgStatusView>(com.wellara.gaia.imbizcomponent.R.id.statusView)!!.visibility = View.VISIBLE
            view.findViewById<ImMsgStatusView>(com.wellara.gaia.imbizcomponent.R.id.statusView)!!.setError()
            // The listener captures this data, so a tap resends the message bound now rather than
            // one from an earlier bind.
            view.findViewById<ImMsgStatusView>(com.wellara.gaia.imbizcomponent.R.id.statusView)!!.errorView.setOnClickListener(ResendClickListener(this, data))
            view.findViewById<ImMsgStatusView>(com.wellara.gaia.imbizcomponent.R.id.statusView)!!.removeOnAttachStateChangeListener(attachStateChangeListener)
        }
    }
}
