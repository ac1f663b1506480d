/*
 * Static helper that shrinks a bitmap to JPEG bytes under a kilobyte limit by compressing again at
 * falling quality until the result fits; the private constructor keeps it from being instantiated.
 */
package app.image.view;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Picture helpers for what is sent out of the app (a share's thumbnail): compressBitmap makes a
 * JPEG of a bitmap no larger than a size, lowering the quality step by step.
 */
public final class UserModels {

    private UserModels() {
    }

    /**
     * The bitmap as JPEG bytes of at most maxKb kilobytes, at the best quality that fits (down to
     * 10); the smallest try when none fits, or null when the bitmap cannot be compressed.
     */
    public static byte[] compressBitmap(Bitmap bitmap, int maxKb) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        byte[] bytes = null;
        // Tries quality 100, 90, and so on down to 10, ten tries in all; with maxKb 50 it stops at
        // the first try of 51200 bytes or fewer.
        for (int quality = 100; quality >= 10; quality -= 10) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // A failed compress ends the whole call with null, even when an earlier try already
            // produced bytes.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
                return null;
            }
            bytes = out.toByteArray();
            // A maxKb of zero or less never fits, so the loop runs out and the quality-10 bytes
            // are returned.
            if (bytes.length <= maxKb * 1024) {
                break;
            }
        }
        return bytes;
    }
}
