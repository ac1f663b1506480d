/*
 * Click listener on a received image that opens the photo viewer for the item's image URL, using
 * the holder's context.
 */
package app.chat.imagemsg

import android.view.View
import app.ui.listener.ViolentClickListener
import app.chat.image.ImageChatItem
import im.navigation.ImChatNavigator

class OtherOpenPhotoClickListener(private val holder: OtherImgViewHolder, private val data: ImageChatItem) : ViolentClickListener() {
    override fun click(v: View) {
        ImChatNavigator.jumpService.jumpToPhotoView(holder.context, data.img!!)
    }
}
