/*
 * Fresco bitmap subscriber whose result and failure callbacks are empty, so a decoded bitmap or a
 * load failure delivered here has no effect.
 */
package app.chat.conversation

import android.graphics.Bitmap
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage

class BitmapSubscriber: BaseBitmapDataSubscriber() {
    override fun onNewResultImpl(bitmap: Bitmap?) {

    }

    override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {

    }

}
