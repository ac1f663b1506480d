/*
 * Downloads the captured URL and decodes it into a downsampled bitmap as an Rx map step, bounded
 * by the width and height that an earlier step puts in two holders.
 */
package app.image2;

import android.graphics.Bitmap;
import android.util.Pair;

public final class BitmapFromNetworkFunc implements rx.functions.Func1<String, Bitmap> {

    public final String url;
    public final ValueHolder widthSupplier;
    public final ValueHolder heightSupplier;

    public BitmapFromNetworkFunc(String url, ValueHolder widthSupplier, ValueHolder heightSupplier) {

        this.url = url;
        this.widthSupplier = widthSupplier;
        this.heightSupplier = heightSupplier;
    }

    @Override
    public Bitmap call(String s) {
        // The emitted string is ignored. The size pair is built only when call runs, so the
        // holders must already be filled. A failed fetch returns null, and the next filter drops
        // it.
        return BitmapLoader.fetchSampled(url, true, new Pair<>((Integer) widthSupplier.getValue(), (Integer) heightSupplier.getValue()));
    }
}
