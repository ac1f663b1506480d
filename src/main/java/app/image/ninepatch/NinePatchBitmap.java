/*
 * Pairs a decoded Bitmap with an optional NinePatchChunk and turns the two into a
 * NinePatchDrawable when createDrawable is called.
 */
package app.image.ninepatch;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;

import com.wellara.gaia.rmbasecomponent.fresco.ninepatch.NinePatchChunk;

public class NinePatchBitmap {

    public final Bitmap bitmap;
    public final NinePatchChunk chunk;

    public NinePatchBitmap(Bitmap bitmap, NinePatchChunk chunk) {
        this.bitmap = bitmap;
        this.chunk = chunk;
    }

    public NinePatchDrawable createDrawable(Resources resources, String cacheKey) {
        // A null bitmap yields a null drawable rather than an exception, so callers must check the
        // result.
        if (bitmap == null) {
            return null;
        }
        NinePatchDrawable drawable = null;
        if (chunk == null) {
            // With no chunk, null chunk bytes and an empty Rect are passed, so the drawable gets
            // zero padding on every side.
            drawable = new NinePatchDrawable(resources, bitmap, null, new Rect(), cacheKey);
        } else {
            // The chunk supplies both the byte array and the padding Rect, and cacheKey is passed
            // as the drawable's source name.
            drawable = new NinePatchDrawable(resources, bitmap, chunk.toBytes(), chunk.padding, cacheKey);
        }
        return drawable;
    }
}
