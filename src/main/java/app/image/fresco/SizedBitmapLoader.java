/*
 * Rx map step that gets a bitmap from BitmapLoader.downloadBitmap for cacheKey, ignoring the
 * incoming string. It passes true and a width-height Pair read from the holders at call time, so
 * the holders must already hold Integer values, such as those ViewSizeCallback stores.
 */
package app.image.fresco;

import android.graphics.Bitmap;
import android.util.Pair;

import app.util3.Holder;
import rx.functions.Func1;

public final class SizedBitmapLoader implements Func1<String, Bitmap> {

    public final String cacheKey;
    public final Holder widthProvider;
    public final Holder heightProvider;

    public SizedBitmapLoader(String cacheKey,
                             Holder widthProvider,
                             Holder heightProvider) {

        this.cacheKey = cacheKey;
        this.widthProvider = widthProvider;
        this.heightProvider = heightProvider;
    }

    @Override
    public Bitmap call(String s) {

        return BitmapLoader.downloadBitmap(cacheKey, true, new Pair<>((Integer) widthProvider.getValue(), (Integer) heightProvider.getValue()));
    }
}
