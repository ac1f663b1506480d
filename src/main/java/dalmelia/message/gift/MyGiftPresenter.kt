/*
 * Binds a gift message sent by the user to its row and shows its send state. onBind fills texts,
 * images and colors, wires the portrait click, then applies the status. onBindPayloads reapplies
 * only the status when the first payload is "payload_send_status". A failed send shows an error
 * view; tapping it runs ResendClickListener, which calls onResend.
 */
package dalmelia.message.gift

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.widget.TextView
import app.chat.gift.GiftImageMessage
import app.recycler.presenter.Presenter
import app.user.click.ClickObservables
import com.facebook.drawee.view.SimpleDraweeView
import com.wellara.gaia.imbizcomponent.R
import com.wellara.gaia.imbizcomponent.fragment.messagebiz.itemView.gift.ItemMyGiftModelView
import com.wellara.gaia.imbizcomponent.view.ImMsgStatusView
import com.wellara.gaia.widget.commonui.SGPortraitView

/**
 * onResend receives the gift's title and local id when the user taps resend.
 */
class MyGiftPresenter(view: ItemMyGiftModelView, val onResend: (String, Long) -> Unit)
    : Presenter<ItemMyGiftModelView, GiftImageMessage>(view) {

    /**
     * Starts as a listener that does nothing, so the add and remove calls in updateSendStatus have
     * an object to work with.
     */
    var attachStateChangeListener: View.OnAttachStateChangeListener = NoOpAttachListener()

    @SuppressLint("SetTextI18n")
    override fun onBind(data: GiftImageMessage) {
        view.apply {
            findViewById<SGPortraitView>(R.id.portraitView)!!.load(data.userMModel?.portrait, data.userMModel?.gender)
            findViewById<TextView>(R.id.tvTitle)!!.text = data.title
            findViewById<TextView>(R.id.tvName)!!.text = data.receiveName
            findViewById<TextView>(R.id.reLable)!!.text = data.toWhom
            findViewById<TextView>(R.id.attributeUp)!!.text = data.charm
            // A num of 3 shows as "x3".
            findViewById<TextView>(R.id.num)!!.text = "x" + data.num
            findViewById<SimpleDraweeView>(R.id.icon2)!!.setImageURI(data.giftImg)
            // icon2 shows the same gift image as img, faded to 12% opacity.
            findViewById<SimpleDraweeView>(R.id.icon2)!!.alpha = 0.12f
            findViewById<SimpleDraweeView>(R.id.img)!!.setImageURI(data.giftImg)
            bindClicks.add(ClickObservables.clicks(findViewById(R.id.portraitView)!!)
                    .subscribe(MyGiftClickConsumer<Unit>(this@MyGiftPresenter, data)))
            // Colors are applied in order; if color2 can't be parsed, the title gets color1 and
            // the name and charm texts keep their previous colors.
            try {
                findViewById<TextView>(R.id.tvTitle)!!.setTextColor(Color.parseColor(data.color1))
                findViewById<TextView>(R.id.tvName)!!.setTextColor(Color.parseColor(data.color2))
                findViewById<TextView>(R.id.attributeUp)!!.setTextColor(Color.parseColor(data.color3))
            } catch (e: Exception) {}
        }
        updateSendStatus(data)
    }

    override fun onBindPayloads(data: GiftImageMessage, payloads: MutableList<Any>) {
        // The base handling runs first; then only the status is refreshed, without rebinding the
        // rest of the row.
        super.onBindPayloads(data, payloads)
        // Only the first payload is checked.
        if (payloads[0] == "payload_send_status"){
            updateSendStatus(data)
        }
    }

    private fun updateSendStatus(data: GiftImageMessage) {
        // Status 0 hides the status view, status 1 hides it, clears the resend listener and
        // registers the listener, and any other value shows the error with a resend button.
        if (data.status == 0) {
            view.run {
                findViewById<ImMsgStatusView>(R.id.statusView)!!.visibility = View.INVISIBLE
                findViewById<ImMsgStatusView>(R.id.statusView)!!.removeOnAttachStateChangeListener(attachStateChangeListener)
            }
        } else if (data.status == 1) {
            view.run {
                findViewById<ImMsgStatusView>(R.id.statusView)!!.visibility = View.INVISIBLE
                findViewById<ImMsgStatusView>(R.id.statusView)!!.errorView.setOnClickListener(null)
                findViewById<ImMsgStatusView>(R.id.statusView)!!.addOnAttachStateChangeListener(attachStateChangeListener)
            }
        } else {
            view.apply {
                findViewById<ImMsgStatusView>(R.id.statusView)!!.visibility = View.VISIBLE
                findViewById<ImMsgStatusView>(R.id.statusView)!!.setError()
                // The click listener is replaced on each update, so it resends the gift bound most
                // recently.
                findViewById<ImMsgStatusView>(R.id.statusView)!!.errorView.setOnClickListener(ResendClickListener(this@MyGiftPresenter,data))
                findViewById<ImMsgStatusView>(R.id.statusView)!!.removeOnAttachStateChangeListener(attachStateChangeListener)
            }
        }
    }
}
