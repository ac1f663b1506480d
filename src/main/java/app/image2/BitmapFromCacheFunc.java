/*
 * Decodes a downsampled bitmap from a local file path as a map step in an Rx chain, with the width
 * and height bounds taken from two holders that an earlier step fills.
 */
package app.image2;

import android.graphics.Bitmap;

public final class BitmapFromCacheFunc implements rx.functions.Func1<String, Bitmap> {

    public final String url;
    public final ValueHolder widthSupplier;
    public final ValueHolder heightSupplier;

    public BitmapFromCacheFunc(String url, ValueHolder widthSupplier, ValueHolder heightSupplier) {

        this.url = url;
        this.widthSupplier = widthSupplier;
        this.heightSupplier = heightSupplier;
    }

    @Override
    public Bitmap call(String s) {
        // The emitted string is ignored and the captured path is used instead. By this point both
        // holders must contain Integer values, because the cast and unboxing throw on anything
        // else, including null.
        return BitmapLoader.decodeSampledFile(url, ((Integer) widthSupplier.getValue()).intValue(), ((Integer) heightSupplier.getValue()).intValue());
    }
}
