/*
 * Opens the photo view for a tapped chat image, passing the holder's context and the message's
 * image string as its target.
 */
package chat.groupmsg.imgitem

import android.view.View
import app.ui.listener.ViolentClickListener
import app.chat.model.image.ChatImgModel
import im.navigation.ImChatNavigator

//点击图片放大预览
internal class ImageClickListener constructor (
        val holder: GroupOtherImgViewHolder,
        val message: ChatImgModel
): ViolentClickListener(){
    override fun click(v: View) {
        ImChatNavigator.jumpService.jumpToPhotoView(holder.context, message.img as String)
    }
}
