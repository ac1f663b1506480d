/*
 * Fresco controller listener for received images. Submitting a request marks the holder as sending
 * and registers its attach listener on the status view. The final image clears the flag, hides the
 * status view with GONE and unregisters that listener.
 */
package app.chat.imagemsg

import android.graphics.drawable.Animatable
import android.view.View
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.image.ImageInfo
import com.wellara.gaia.imbizcomponent.R
import com.wellara.gaia.imbizcomponent.fragment.messagebiz.itemView.img.ItemOtherImgModelView
import com.wellara.gaia.imbizcomponent.view.ImMsgStatusView

class OtherLoadingControllerListener(private val holder: OtherImgViewHolder, val itemView: ItemOtherImgModelView) : BaseControllerListener<ImageInfo>() {
    override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
        holder.sending = false
        itemView.findCachedViewById<ImMsgStatusView>(R.id.statusView).visibility = View.GONE
        itemView.findCachedViewById<ImMsgStatusView>(R.id.statusView).removeOnAttachStateChangeListener(holder.attachStateChangeListener)
    }

    /**
     * Failures only print the trace, so the flag stays true and the status view keeps its
     * visibility.
     */
    override fun onFailure(id: String?, throwable: Throwable) {
        throwable.printStackTrace()
    }

    override fun onSubmit(id: String?, callerContext: Any?) {
        super.onSubmit(id, callerContext)
        holder.sending = true
        itemView.findCachedViewById<ImMsgStatusView>(R.id.statusView).addOnAttachStateChangeListener(holder.attachStateChangeListener)
    }

    override fun onIntermediateImageSet(id: String?, imageInfo: ImageInfo?) {
    }
}
