/*
 * On long press, shows an action dialog whose action saves the held bitmap through
 * PhotoViewActivity.saveBitmap, using the activity taken from the callback.
 */
package app.chat.ui

import android.graphics.Bitmap
import app.dialog.action.ActionDialog
import app.zoomable.gesture.ZoomableTapListener
import com.wellara.gaia.imbizcomponent.R
import com.wellara.gaia.imbizcomponent.activity.PhotoViewActivity

class PhotoLongPressListener(private val callback: PhotoBitmapCallback, private val bitmap: Bitmap?) :
    ZoomableTapListener.LongPressListener {

    override fun onLongPress2() {
        ActionDialog.show(callback.activity, {

            // The bitmap is checked again when the action runs, because it may have been recycled
            // since the listener was set.
            if (bitmap != null && !bitmap.isRecycled) {
                PhotoViewActivity.saveBitmap(callback.activity, callback.activity, bitmap)
            }
        }, title = "",
            cancelBtnTextColor = callback.activity.resources.getColor(R.color.black_0f0f0f)
        )
    }

}
