package app.image.view;

import android.graphics.drawable.Animatable;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavatro.ingkee.base.utils.android.AndroidUnit;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * Fixes the view height at 14dp and sizes the width from the loaded image's dimensions.
 */
public final class DpSizeListener extends BaseControllerListener<ImageInfo> {
    public final SimpleDraweeView view;

    public DpSizeListener(SimpleDraweeView view) {
        this.view = view;
    }

    // Fixes the view height at 14dp and derives the width from the loaded image size
    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
        super.onFinalImageSet(id, imageInfo, anim);
        int width = imageInfo.getWidth();
        int height = imageInfo.getHeight();
        // The ratio is the image height divided by 14dp in pixels. The resulting width is the image
        // width times 14dp divided by the image height. If the image height is 0, the float
        // division yields Infinity, and the int cast clamps that to Integer.MAX_VALUE.
        float ratio = height / AndroidUnit.DP.toPx(14);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Adding 0.5 before the cast rounds to the nearest pixel rather than truncating.
        params.height = (int) (AndroidUnit.DP.toPx(14) + 0.5f);
        params.width = (int) (width / ratio);
        view.setLayoutParams(params);
    }
}
