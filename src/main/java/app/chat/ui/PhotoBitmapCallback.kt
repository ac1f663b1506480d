/*
 * Receives the decoded bitmap from Fresco and only then enables long-press on the zoomable view,
 * handing the bitmap to PhotoLongPressListener for saving.
 */
package app.chat.ui

import android.graphics.Bitmap
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.wellara.gaia.imbizcomponent.activity.PhotoViewActivity

class PhotoBitmapCallback(val activity: PhotoViewActivity) : BaseBitmapDataSubscriber() {
    override fun onNewResultImpl(bitmap: Bitmap?) {
        // A missing or recycled bitmap leaves long-press unset.
        if (bitmap != null && !bitmap.isRecycled) {
            PhotoViewActivity.getZoomableView(activity)?.setOnLongClickListener(PhotoLongPressListener(this,bitmap))
        }
    }

    /**
     * Failure is ignored, so the view gets no long-press action.
     */
    override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
    }

}
