/*
 * Bridges a Fresco decoded-image data source to DraweeImageLoader.BitmapCallback, tagging every
 * result with the index given at construction so the caller can tell which request answered.
 */
package app.image.fresco;

import android.graphics.Bitmap;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;

public final class IndexedBitmapSubscriber extends BaseBitmapDataSubscriber {

    public final DraweeImageLoader.BitmapCallback callback;
    public final int index;

    public IndexedBitmapSubscriber(DraweeImageLoader.BitmapCallback callback, int index) {
        this.callback = callback;
        this.index = index;
    }

    @Override
    public void onNewResultImpl(Bitmap bitmap) {
        // With a null callback, results are dropped. A null bitmap, or one that
        // BitmapLoader.isBitmapAvailable rejects, produces no callback at all.
        if (callback == null) return;
        if (bitmap == null) return;

        if (BitmapLoader.isBitmapAvailable(bitmap)) {
            // The pipeline's bitmap is only valid during this call, so a copy with the same config
            // and mutability is handed out instead.
            Bitmap res = Bitmap.createBitmap(bitmap
                    .copy(bitmap.getConfig(), bitmap.isMutable()));
            callback.onBitmapLoaded(index, res);
        }
    }

    @Override
    public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        if (callback == null) return;
        // A failure is reported as null for this index.
        callback.onBitmapLoaded(index, null);
    }
}
