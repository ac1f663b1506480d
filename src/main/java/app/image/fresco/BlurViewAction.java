/*
 * Blurs every bitmap it receives in place via BlurUtils; a radius outside 1 to 25 falls back to
 * BlurUtils.DEFAULT_RADIUS.
 */
package app.image.fresco;

import android.graphics.Bitmap;

import app.util3.AppEnv;
import rx.functions.Action1;

public final class BlurViewAction implements Action1<Bitmap> {

    public final int radius;

    public BlurViewAction(int radius) {

        this.radius = radius;
    }

    @Override
    public void call(Bitmap bitmap) {

        BlurUtils.blurBitmap(AppEnv.getContext(), bitmap, radius);
    }
}
