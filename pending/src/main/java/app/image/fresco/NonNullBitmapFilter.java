package app.image.fresco;

import android.graphics.Bitmap;

import q.d.A;

/**
 * A stream filter that passes only non-null bitmaps.
 */
public final class NonNullBitmapFilter implements A<Bitmap, Boolean> {

    @Override
    public Boolean call(Bitmap bitmap) {

        return bitmap != null;
    }
}
