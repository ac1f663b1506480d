/*
 * Blurs a bitmap in place with RenderScript's intrinsic blur. The bitmap is wrapped in an input
 * allocation and blurred into a second allocation of the same type. The result is then copied back
 * over the original pixels. The same bitmap object is returned, so callers may ignore the return
 * value and keep using their own reference.
 */
package app.image.fresco;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class BlurUtils {

    public static final int DEFAULT_RADIUS = 20;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static Bitmap blurBitmap(Context context, Bitmap bitmap, int radius) throws RSRuntimeException {

        // The intrinsic accepts radii above 0 up to 25, so anything else falls back to
        // DEFAULT_RADIUS: a radius of 30 or 0 becomes 20, while 25 is kept.
        if (radius <= 0 || radius > 25) {

            radius = DEFAULT_RADIUS;
        }

        RenderScript rs = null;
        Allocation overlayAlloc = null;
        Allocation outAlloc = null;
        ScriptIntrinsicBlur blur = null;
        try {
            rs = RenderScript.create(context);
            rs.setMessageHandler(new RenderScript.RSMessageHandler());
            overlayAlloc = Allocation.createFromBitmap(rs, bitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
            outAlloc = Allocation.createTyped(rs, overlayAlloc.getType());

            blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            blur.setInput(overlayAlloc);
            blur.setRadius(radius);
            blur.forEach(outAlloc);
            // This overwrites the pixels of the caller's bitmap; the argument itself becomes the
            // blurred result.
            outAlloc.copyTo(bitmap);
        } finally {
            if (rs != null) {
                rs.destroy();
            }
            if (overlayAlloc != null) {
                overlayAlloc.destroy();
            }
            if (outAlloc != null) {
                outAlloc.destroy();
            }
            if (blur != null) {
                blur.destroy();
            }
        }
        return bitmap;

    }
}
