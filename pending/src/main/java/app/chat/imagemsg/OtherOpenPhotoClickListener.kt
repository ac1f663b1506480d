package app.chat.imagemsg

import android.view.View
import app.base.util.click.SingleClickListener
import app.chat.image.ImageChatItem
import com.wellara.gaia.imbizcomponent.activity.PhotoViewActivity

/**
 * Opens the full-screen photo viewer for this item's image.
 */
class OtherOpenPhotoClickListener(private val holder: OtherImgViewHolder, private val data: ImageChatItem) : SingleClickListener() {
    override fun onSingleClick(v: View) {
        // Throws if the item has no image path.
        PhotoViewActivity.start(holder.context, data.img!!)
    }
}
