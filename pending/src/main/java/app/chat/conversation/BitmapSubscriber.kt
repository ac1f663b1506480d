package app.chat.conversation

import android.graphics.Bitmap
import g.h.d.j.CloseableReference
import g.h.e.DataSource
import g.h.k.f.BaseBitmapDataSubscriber
import g.h.k.i.CloseableImage

/**
 * Both callbacks are empty, so a decoded bitmap and a failed fetch are each dropped without any
 * effect.
 */
class BitmapSubscriber: BaseBitmapDataSubscriber() {
    override fun onNewResultImpl(bitmap: Bitmap?) {

    }

    override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>?) {

    }

}
