/*
 * Blurs a bitmap in place with RenderScript's intrinsic Gaussian blur and returns the same bitmap
 * object. The blur reads the source into an input allocation, writes to a second allocation of the
 * same type, then copies the result back over the source pixels. All RenderScript objects are
 * released whether or not the blur succeeds.
 */
package app.image2;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class BlurUtils {

    public static final int DEFAULT_RADIUS = 20;

    @TargetApi(17)
    public static Bitmap blur(Context context, Bitmap source, int radius) throws RSRuntimeException {

        // A radius outside 1..25 is replaced with 20. For example, both 0 and 30 become 20, while
        // 25 is kept.
        if (radius <= 0 || radius > 25) radius = DEFAULT_RADIUS;
        RenderScript renderScript = null;
        Allocation allocation = null;
        Allocation output = null;
        ScriptIntrinsicBlur scriptIntrinsicBlur = null;
        try {
            renderScript = RenderScript.create(context);
            renderScript.setMessageHandler(new RenderScript.RSMessageHandler());
            allocation = Allocation.createFromBitmap(renderScript, source, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
            // Output is a separate allocation, so the blur never reads from and writes to the same
            // buffer.
            output = Allocation.createTyped(renderScript, allocation.getType());
            // The U8_4 element means four 8-bit channels per pixel, which matches the ARGB_8888
            // bitmaps the loader produces.
            scriptIntrinsicBlur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            scriptIntrinsicBlur.setInput(allocation);
            scriptIntrinsicBlur.setRadius(radius);
            scriptIntrinsicBlur.forEach(output);
            output.copyTo(source);
        } finally {
            if (renderScript != null) {
                renderScript.destroy();
            }
            if (allocation != null) {
                allocation.destroy();
            }
            if (output != null) {
                output.destroy();
            }
            if (scriptIntrinsicBlur != null) {
                scriptIntrinsicBlur.destroy();
            }
        }

        return source;
    }
}
