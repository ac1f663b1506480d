/*
 * Rx side-effect step that blurs each file-decoded bitmap in place with the view's context and the
 * captured radius, before the bitmap reaches the view.
 */
package app.image2;

import android.graphics.Bitmap;

import com.facebook.drawee.view.SimpleDraweeView;

public final class BlurAction2 implements rx.functions.Action1<Bitmap> {

    public final SimpleDraweeView view;
    public final int radius;

    public BlurAction2(SimpleDraweeView view, int radius) {

        this.view = view;
        this.radius = radius;
    }

    @Override
    public void call(Bitmap bitmap) {

        BlurUtils.blur(view.getContext(), bitmap, radius);
    }
}
