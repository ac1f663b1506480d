/*
 * Follows Fresco's load progress for one image row and keeps holder.loadingFlag and the loading
 * view in step with it. On submit it marks the row as loading and registers the holder's attach
 * listener. When the final image is set it clears the flag, hides the view and unregisters that
 * same listener. A failure only prints the stack trace, so the flag and view stay as the submit
 * left them.
 */
package chat.groupmsg.imgitem

import android.graphics.drawable.Animatable
import android.view.View
import android.widget.FrameLayout
import com.wellara.gaia.imbizcomponent.R
import com.wellara.gaia.imbizcomponent.fragment.groupmessagebiz.itemVIew.img.ItemGroupOtherImgModelView
import com.wellara.gaia.imbizcomponent.view.ImMsgStatusView
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.image.ImageInfo

internal class LoadingControllerListener constructor(
        val holder: GroupOtherImgViewHolder,
        private val view: ItemGroupOtherImgModelView
): BaseControllerListener<ImageInfo>() {

    //开始加载
    override fun onSubmit(id: String?, callerContext: Any?) {
        super.onSubmit(id, callerContext)
        holder.loadingFlag = true
        // The listener is added on every submit. Removal in onFinalImageSet matches by object,
        // which is why the holder keeps a single instance.
        view.findViewById<ImMsgStatusView>(R.id.loadingView)!!
                .addOnAttachStateChangeListener(holder.attachStateChangeListenerWithLoading)
    }

    //中间图片已设置
    override fun onIntermediateImageSet(id: String?, imageInfo: ImageInfo?) {

    }

    //最终图片已设置
    override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
        holder.loadingFlag = false
        val loadingView :FrameLayout = view.findViewById(R.id.loadingView)!!
        loadingView.visibility = View.GONE
        view.findViewById<ImMsgStatusView>(R.id.loadingView)!!
                .removeOnAttachStateChangeListener(holder.attachStateChangeListenerWithLoading)
    }

    //加载失败
    override fun onFailure(id: String?, throwable: Throwable) {
        throwable.printStackTrace()
    }
}
