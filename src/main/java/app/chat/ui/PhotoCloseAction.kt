/*
 * Closes the photo viewer on a single tap, with no enter animation and a zoom-out exit animation.
 */
package app.chat.ui

import app.zoomable.gesture.ZoomableTapListener
import com.wellara.gaia.imbizcomponent.R
import com.wellara.gaia.imbizcomponent.activity.PhotoViewActivity

class PhotoCloseAction(private val activity: PhotoViewActivity):ZoomableTapListener.SingleTapListener {
    override fun onSingleTap() {
        //关闭本页面
        activity.finish()
        //退出动画
        activity.overridePendingTransition(0, R.anim.anim_zoom_out)
    }

}
