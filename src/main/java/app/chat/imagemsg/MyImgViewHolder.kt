/*
 * Binds an image message sent by the current user into its row. It loads the portrait and the
 * image through Fresco, sizes the image view, wires clicks and shows the delivery status. One
 * LoadingControllerListener per holder is reused on every bind and flips sending while the image
 * loads. A full bind ends in updateSendStatus, while a payload rebind with the send-status marker
 * reruns only that step and leaves the image and clicks untouched. A resend starts at the status
 * view's error button and passes through ResendClickListener to the onResend callback.
 */
package app.chat.imagemsg

import android.annotation.SuppressLint
import android.net.Uri
import android.view.View
import app.chat.image.ImageChatMessage
import app.recycler.presenter.Presenter
import app.user.click.ClickObservables
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.wellara.gaia.imbizcomponent.R
import com.wellara.gaia.imbizcomponent.fragment.messagebiz.itemView.img.ItemMyImgModelView
import com.wellara.gaia.imbizcomponent.view.ImMsgStatusView
import com.wellara.gaia.widget.commonui.SGPortraitView

/**
 * Show Self Msg for image.
 */
class MyImgViewHolder(view: ItemMyImgModelView, val onResend: (url: String, localId: Long) -> Unit) : Presenter<ItemMyImgModelView, ImageChatMessage>(view) {

    /**
     * Nullable flag that the loading listener writes: true after a request is submitted, false
     * once the final image is set.
     */
    var sending: Boolean? = false

    val controllerListener = LoadingControllerListener(this, view)

    /**
     * The loading listener adds this to the loading view on submit and removes it when the final
     * image is set.
     */
    var attachStateChangeListenerWithLoading: View.OnAttachStateChangeListener = SendStatusAttachListener(this)

    /**
     * Registered on the status view while the status is 1 and removed for every other status.
     */
    var attachStateChangeListener: View.OnAttachStateChangeListener = EmptyAttachListener()

    @SuppressLint("CheckResult")
    override fun onBind(item: ImageChatMessage) {
        view.findCachedViewById<SGPortraitView>(R.id.portraitView).load(item.userMModel?.portrait, item.userMModel?.gender)
        val request = Fresco.newDraweeControllerBuilder()
            .setControllerListener(controllerListener)
            .setAutoPlayAnimations(true)
            .setUri(Uri.parse(item.img)).build()
        view.findCachedViewById<SimpleDraweeView>(R.id.img).controller = request
        // The stored size is applied only when both dimensions are known; for example, 0 by 300
        // leaves the current layout params in place.
        if (item.width != 0 && item.height != 0) {
            view.findCachedViewById<SimpleDraweeView>(R.id.img).layoutParams.width = item.width
            view.findCachedViewById<SimpleDraweeView>(R.id.img).layoutParams.height = item.height
        }
        view.findCachedViewById<SimpleDraweeView>(R.id.img).setOnClickListener(OpenPhotoClickListener(this, item))
        // Portrait clicks go through an Rx subscription kept in bindClicks rather than through a
        // plain listener.
        bindClicks.add(ClickObservables.clicks(view.findCachedViewById<SGPortraitView>(R.id.portraitView)).subscribe(ImageMsgActionConsumer(this, item)))
        updateSendStatus(item)
    }

    override fun onBindPayloads(item: ImageChatMessage, payloads: MutableList<Any>) {
        super.onBindPayloads(item, payloads)
        // Only the first payload is checked; any other marker leaves the row unchanged.
        if (payloads[0] == "payload_send_status") {
            updateSendStatus(item)
        }
    }

    // status 0: sent, 1: sending, anything else: failed
    private fun updateSendStatus(item: ImageChatMessage) {
        // Status 0 and 1 hide the view but keep its space (INVISIBLE); status 1 also clears the
        // resend listener.
        when (item.status) {
            0 -> {
                view.findCachedViewById<ImMsgStatusView>(R.id.statusView).visibility = View.INVISIBLE
                view.findCachedViewById<ImMsgStatusView>(R.id.statusView).removeOnAttachStateChangeListener(attachStateChangeListener)
            }
            1 -> {
                view.findCachedViewById<ImMsgStatusView>(R.id.statusView).visibility = View.INVISIBLE
                view.findCachedViewById<ImMsgStatusView>(R.id.statusView).errorView.setOnClickListener(null)
                view.findCachedViewById<ImMsgStatusView>(R.id.statusView).addOnAttachStateChangeListener(attachStateChangeListener)
            }
            else -> {
                // Any failed status, for example 2, shows the error state and binds a resend click
                // for this item.
                view.findCachedViewById<ImMsgStatusView>(R.id.statusView).visibility = View.VISIBLE
                view.findCachedViewById<ImMsgStatusView>(R.id.statusView).setError()
                view.findCachedViewById<ImMsgStatusView>(R.id.statusView).errorView.setOnClickListener(ResendClickListener(this, item))
                view.findCachedViewById<ImMsgStatusView>(R.id.statusView).removeOnAttachStateChangeListener(attachStateChangeListener)
            }
        }
    }

}
