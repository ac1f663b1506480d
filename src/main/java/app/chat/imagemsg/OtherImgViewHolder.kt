/*
 * Binds an image message from another user. It loads the portrait and the image through Fresco,
 * applies the stored size when both dimensions are nonzero, and wires the portrait and image
 * clicks. It has no send status and no payload handling. Its single OtherLoadingControllerListener
 * toggles sending and the status view while the image loads.
 */
package app.chat.imagemsg

import android.annotation.SuppressLint
import android.net.Uri
import android.view.View
import app.chat.image.ImageChatItem
import app.recycler.presenter.Presenter
import app.user.click.ClickObservables
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.wellara.gaia.imbizcomponent.R
import com.wellara.gaia.imbizcomponent.fragment.messagebiz.itemView.img.ItemOtherImgModelView
import com.wellara.gaia.widget.commonui.SGPortraitView

class OtherImgViewHolder(view: ItemOtherImgModelView) : Presenter<ItemOtherImgModelView, ImageChatItem>(view) {

    /**
     * OtherLoadingControllerListener sets this true when a request is submitted and false when the
     * final image is set.
     */
    var sending: Boolean? = false

    val controllerListener = OtherLoadingControllerListener(this, view)

    /**
     * The loading listener adds this to the status view and later removes it, so the same instance
     * is needed for removal.
     */
    var attachStateChangeListener: View.OnAttachStateChangeListener = OtherStatusAttachListener(this)

    @SuppressLint("CheckResult")
    override fun onBind(item: ImageChatItem) {
        view.findCachedViewById<SGPortraitView>(R.id.portraitView).load(item.userMModel?.portrait, item.userMModel?.gender)
        val request = Fresco.newDraweeControllerBuilder()
            .setControllerListener(controllerListener)
            .setAutoPlayAnimations(true)
            .setUri(Uri.parse(item.img)).build()
        view.findCachedViewById<SimpleDraweeView>(R.id.img).controller = request
        if (item.width != 0 && item.height != 0) {
            view.findCachedViewById<SimpleDraweeView>(R.id.img).layoutParams.width = item.width
            view.findCachedViewById<SimpleDraweeView>(R.id.img).layoutParams.height = item.height
        }
        bindClicks.add(ClickObservables.clicks(view.findCachedViewById<SGPortraitView>(R.id.portraitView)).subscribe(OtherImgActionConsumer(this, item)))
        view.findCachedViewById<SimpleDraweeView>(R.id.img).setOnClickListener(OtherOpenPhotoClickListener(this,item))
    }

}
