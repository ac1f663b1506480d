/*
 * Rx side-effect step for the file chain that shows the bitmap center-cropped in the view. It runs
 * after the final observeOn, so it is on the main thread.
 */
package app.image2;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;

public final class ImageScaleSetter implements rx.functions.Action1<Bitmap> {

    public final SimpleDraweeView view;

    public ImageScaleSetter(SimpleDraweeView view) {
        this.view = view;
    }

    @Override
    public void call(Bitmap bitmap) {

        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setImageBitmap(bitmap);
    }
}
