/*
 * Rx filter predicate that passes only non-null bitmaps, so failed network decodes never reach the
 * blur step.
 */
package app.image2;

import android.graphics.Bitmap;

public final class BitmapNonNullChecker implements rx.functions.Func1<Bitmap, Boolean> {
    @Override
    public Boolean call(Bitmap bitmap) {
        return bitmap != null;
    }
}
