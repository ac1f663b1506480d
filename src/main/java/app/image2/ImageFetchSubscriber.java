/*
 * Receives decoded bitmaps from the image pipeline and forwards a copy, with the request id, to an
 * ImageLoader.BitmapCallback, or reports null on failure. A null callback turns both paths into
 * no-ops.
 */
package app.image2;

import android.graphics.Bitmap;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;

public final class ImageFetchSubscriber extends BaseBitmapDataSubscriber {
  public final ImageLoader.BitmapCallback callback;
  public final int requestId;

  public ImageFetchSubscriber(ImageLoader.BitmapCallback callback, final int requestId) {
    this.callback = callback;
    this.requestId = requestId;
  }

  @Override
  public void onNewResultImpl(Bitmap bitmap) {
    if (callback == null) return;
    // A bitmap that fails BitmapLoader.isValid is dropped with no callback at all, so the caller
    // hears nothing for that result.
    if (BitmapLoader.isValid(bitmap)) {
      //复制一份bitmap再回调，原bitmap在回调之后可能被回收.
      Bitmap bmp = bitmap.copy(bitmap.getConfig(), bitmap.isMutable());
      callback.onBitmapReady(requestId, bmp);
    }
  }

  @Override
  public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
    if (callback == null) return;
    callback.onBitmapReady(requestId, null);
  }
}
