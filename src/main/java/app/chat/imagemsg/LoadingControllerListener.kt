/*
 * Fresco controller listener that ties a sent-image holder's sending flag and loading view to the
 * image request. Submitting marks the holder as sending and registers the holder's loading attach
 * listener on the loading view. The final image clears the flag, hides that view and unregisters
 * the same listener.
 */
package app.chat.imagemsg

import android.graphics.drawable.Animatable
import android.view.View
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.image.ImageInfo
import com.wellara.gaia.imbizcomponent.R
import com.wellara.gaia.imbizcomponent.fragment.messagebiz.itemView.img.ItemMyImgModelView
import com.wellara.gaia.imbizcomponent.view.ImMsgStatusView

class LoadingControllerListener(private val holder: MyImgViewHolder, val itemView: ItemMyImgModelView) : BaseControllerListener<ImageInfo>() {
    override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
        holder.sending = false
        itemView.findCachedViewById<ImMsgStatusView>(R.id.loadingView).visibility = View.GONE
        // Removal matches by instance, so this has to be the same holder field object that
        // onSubmit added.
        itemView.findCachedViewById<ImMsgStatusView>(R.id.loadingView).removeOnAttachStateChangeListener(holder.attachStateChangeListenerWithLoading)
    }

    /**
     * Failures only print the trace; the sending flag and the loading view keep their current
     * state.
     */
    override fun onFailure(id: String?, throwable: Throwable) {
        throwable.printStackTrace()
    }

    override fun onSubmit(id: String?, callerContext: Any?) {
        super.onSubmit(id, callerContext)
        holder.sending = true
        itemView.findCachedViewById<ImMsgStatusView>(R.id.loadingView).addOnAttachStateChangeListener(holder.attachStateChangeListenerWithLoading)
    }

    override fun onIntermediateImageSet(id: String?, imageInfo: ImageInfo?) {
    }
}
