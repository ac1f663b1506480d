/*
 * Rx map step that decodes a sampled bitmap via BitmapLoader.decodeFileSampled, keyed by cacheKey;
 * the incoming string is ignored. Width and height are read from the holders on each call, so an
 * earlier step such as ViewSizeCallback must have stored Integer values there.
 */
package app.image.fresco;

import android.graphics.Bitmap;

import app.util3.Holder;
import rx.functions.Func1;

public final class ScaledBitmapLoader implements Func1<String, Bitmap> {

    public final String cacheKey;
    public final Holder widthProvider;
    public final Holder heightProvider;

    public ScaledBitmapLoader(String cacheKey,
                              Holder widthProvider,
                              Holder heightProvider) {

        this.cacheKey = cacheKey;
        this.widthProvider = widthProvider;
        this.heightProvider = heightProvider;
    }

    @Override
    public Bitmap call(String s) {

        return BitmapLoader.decodeFileSampled(cacheKey, (Integer) widthProvider.getValue(), (Integer) heightProvider.getValue());
    }
}
