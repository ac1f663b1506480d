/*
 * Rx step that shows each bitmap in the held drawee view, scaled to fill the view and cropped
 * around its center; since it changes a view, it must run on the main thread.
 */
package app.image.fresco;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;

import rx.functions.Action1;

public final class CenterCropBitmapAction implements Action1<Bitmap> {

    public final SimpleDraweeView imageView;

    public CenterCropBitmapAction(SimpleDraweeView imageView) {

        this.imageView = imageView;
    }

    @Override
    public void call(Bitmap bitmap) {

        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(bitmap);
    }
}
