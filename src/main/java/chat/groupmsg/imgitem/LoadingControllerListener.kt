package chat.groupmsg.imgitem

import android.graphics.drawable.Animatable
import android.view.View
import android.widget.FrameLayout
import com.wellara.gaia.imbizcomponent.R
import com.wellara.gaia.imbizcomponent.fragment.groupmessagebiz.itemVIew.img.ItemGroupOtherImgModelView
import com.wellara.gaia.imbizcomponent.view.ImMsgStatusView
import com.facebook.drawee.controller.BaseControllerListener as e_2
import com.facebook.imagepipeline.image.ImageInfo as f_2

internal class LoadingControllerListener constructor(
        val holder: GroupOtherImgViewHolder,
        private val view: ItemGroupOtherImgModelView
): e_2<f_2>() {

    //开始加载
    override fun onSubmit(id: String?, callerContext: Any?) {
        super.onSubmit(id, callerContext)
        holder.loadingFlag = true
        view.findViewById<ImMsgStatusView>(R.id.loadingView)!!
                .addOnAttachStateChangeListener(holder.attachStateChangeListenerWithLoading)
    }

    //中间图片已设置
    override fun onIntermediateImageSet(id: String?, imageInfo: f_2?) {

    }

    //最终图片已设置
    override fun onFinalImageSet(id: String?, imageInfo: f_2?, animatable: Animatable?) {
        holder.loadingFlag = false
        // The same loadingView id is read as FrameLayout here and ImMsgStatusView elsewhere, so
        // both casts must hold.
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
