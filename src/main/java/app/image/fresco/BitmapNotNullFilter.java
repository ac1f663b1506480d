/*
 * Rx filter predicate that lets a bitmap through only when it is non-null.
 */
package app.image.fresco;

import android.graphics.Bitmap;

import rx.functions.Func1;

public final class BitmapNotNullFilter implements Func1<Bitmap, Boolean> {

    @Override
    public Boolean call(Bitmap bitmap) {

        return bitmap != null;
    }
}
