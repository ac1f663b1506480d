package chat.groupmsg.imgitem

import android.view.View
import app.base.util.SingleClickListener
import app.chat.model.image.ChatImgModel
import com.wellara.gaia.imbizcomponent.activity.PhotoViewActivity

//点击图片放大预览
internal class ImageClickListener constructor (
        val holder: GroupOtherImgViewHolder,
        val message: ChatImgModel
): SingleClickListener(){
    override fun onSingleClick(v: View) {
        // Throws if img is null; the cast turns a null into an exception.
        PhotoViewActivity.start(holder.context, message.img as String)
    }
}
