/*
 * Click listener on a sent image that opens the photo viewer for the message's image URL, using
 * the holder's context.
 */
package app.chat.imagemsg

import android.view.View
import app.ui.listener.ViolentClickListener
import app.chat.image.ImageChatMessage
import im.navigation.ImChatNavigator

class OpenPhotoClickListener(private val holder: MyImgViewHolder, private val data: ImageChatMessage) : ViolentClickListener() {
    override fun click(v: View) {
        ImChatNavigator.jumpService.jumpToPhotoView(holder.context, data.img!!)
    }
}
