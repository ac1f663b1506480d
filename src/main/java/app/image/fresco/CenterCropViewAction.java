/*
 * Displays each received bitmap in the wrapped drawee view with CENTER_CROP scaling; as view code
 * it belongs on the UI thread.
 */
package app.image.fresco;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;

import rx.functions.Action1;

public final class CenterCropViewAction implements Action1<Bitmap> {

    public final SimpleDraweeView view;

    public CenterCropViewAction(SimpleDraweeView view) {

        this.view = view;
    }

    @Override
    public void call(Bitmap bitmap) {

        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setImageBitmap(bitmap);
    }
}
