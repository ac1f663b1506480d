/*
 * Rx filter predicate that lets only non-null file decodes through to the blur step.
 */
package app.image2;

import android.graphics.Bitmap;

public final class BitmapNonNullFilter implements rx.functions.Func1<Bitmap, Boolean> {
    @Override
    public Boolean call(Bitmap t) {
        return t != null;
    }
}
