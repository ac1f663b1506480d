/*
 * Subscribes to a data source of pooled encoded bytes, copies those bytes out, decodes them into a
 * Bitmap and passes it with the request id to an ImageLoader.BitmapCallback. A failure reports a
 * null bitmap.
 */
package app.image2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;

public final class BitmapFetchCallback extends BaseDataSubscriber<CloseableReference<PooledByteBuffer>> {
  public final int requestId;
  public final ImageLoader.BitmapCallback callback;

  public BitmapFetchCallback(ImageLoader.BitmapCallback callback, final int requestId) {
    this.callback = callback;
    this.requestId = requestId;
  }

  @Override
  public void onFailureImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
    callback.onBitmapReady(requestId, null);
  }

  @Override
  public void onNewResultImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
    CloseableReference<PooledByteBuffer> ref = dataSource.getResult();
    byte[] bytes;
    // The bytes are copied into a plain array before the finally block closes the reference,
    // because the pooled buffer can't be used after closing. Bytes that BitmapFactory can't decode
    // produce a null bitmap, and the callback receives that null.
    try {
      PooledByteBuffer result = ref.get();
      bytes = new byte[result.size()];
      result.read(0, bytes, 0, bytes.length);
    } finally {
      CloseableReference.closeSafely(ref);
    }
    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    callback.onBitmapReady(requestId, bitmap);
  }
}
