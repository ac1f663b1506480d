package app.chat.ui

import android.graphics.Bitmap
import com.wellara.gaia.imbizcomponent.activity.PhotoViewActivity

class PhotoBitmapCallback(val activity: PhotoViewActivity) : g.h.k.f.c_2() {
    override fun a(bitmap: Bitmap?) {
        if (bitmap != null && !bitmap.isRecycled) {
            PhotoViewActivity.getZoomableView(activity)?.setOnLongClickListener(PhotoLongPressListener(this,bitmap))
        }
    }

    override fun e(dataSource: g.h.e.e_2<g.h.d.j.b_2<g.h.k.i.c_2>>?) {
    }

}
