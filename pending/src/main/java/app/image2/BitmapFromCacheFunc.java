package app.image2;

import android.graphics.Bitmap;

public final class BitmapFromCacheFunc implements q.d.A<String, Bitmap> {

    public final String url;
    public final UserModels widthSupplier;
    public final UserModels heightSupplier;

    public BitmapFromCacheFunc(String url, UserModels widthSupplier, UserModels heightSupplier) {

        this.url = url;
        this.widthSupplier = widthSupplier;
        this.heightSupplier = heightSupplier;
    }

    /**
     * Ignores its argument and decodes the file at url, sized by values an earlier sizing step
     * stored; unboxing throws if they are still null.
     */
    @Override
    public Bitmap call(String s) {
        return BitmapLoader.decodeSampledFile(url, ((Integer) widthSupplier.get()).intValue(), ((Integer) heightSupplier.get()).intValue());
    }
}
