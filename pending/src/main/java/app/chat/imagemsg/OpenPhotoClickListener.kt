package app.chat.imagemsg

import android.view.View
import app.base.util.click.SingleClickListener
import app.chat.image.ImageChatMessage
import com.wellara.gaia.imbizcomponent.activity.PhotoViewActivity

/**
 * Opens the full-screen photo viewer for this message's image.
 */
class OpenPhotoClickListener(private val holder: MyImgViewHolder, private val data: ImageChatMessage) : SingleClickListener() {
    override fun onSingleClick(v: View) {
        // Throws if the message has no image path.
        PhotoViewActivity.start(holder.context, data.img!!)
    }
}
