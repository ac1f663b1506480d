/*
 * Forwards two drawee controller events, the final image being set and the image being released,
 * to static hooks on ZoomableDraweeView for the given view; all other controller events keep the
 * base class's empty handling.
 */
package app.zoomable.gesture;

import android.graphics.drawable.Animatable;

import com.wellara.gaia.commoncomponent.frescozoomablelib.zoomable.ZoomableDraweeView;

import androidx.annotation.Nullable;

import com.facebook.drawee.controller.BaseControllerListener;

/**
 * An image listener that forwards image-set and release events to the zoomable view.
 */
public class DraweeImageListener extends BaseControllerListener<Object> {

    public final ZoomableDraweeView view;

    public DraweeImageListener(ZoomableDraweeView view) {
        super();
        this.view = view;
    }

    @Override
    public void onFinalImageSet(String id, @Nullable Object info, @Nullable Animatable anim) {
        ZoomableDraweeView.onFinalImageSet(view);
    }

    @Override
    public void onRelease(String id) {
        ZoomableDraweeView.onRelease(view);
    }
}
