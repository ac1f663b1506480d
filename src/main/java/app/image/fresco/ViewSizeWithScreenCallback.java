/*
 * Stores a quarter of the drawee view's size into the two holders, falling back to the screen's
 * pixel width when the view has not been measured yet; the string argument is ignored.
 */
package app.image.fresco;

import com.facebook.drawee.view.SimpleDraweeView;

import app.util3.AppEnv;
import app.util3.Holder;
import rx.functions.Action1;

public final class ViewSizeWithScreenCallback implements Action1<String> {

    public final Holder widthAction;
    public final SimpleDraweeView view;
    public final Holder heightAction;

    public ViewSizeWithScreenCallback(Holder widthAction,
                                      SimpleDraweeView view,
                                      Holder heightAction) {

        this.widthAction = widthAction;
        this.view = view;
        this.heightAction = heightAction;
    }

    @Override
    public void call(String s) {

        // The fallback is divided too, and both sides use widthPixels: an unmeasured view on a
        // 1080-pixel-wide screen gives 270 for width and 270 for height.
        widthAction.setValue((view.getWidth() > 0 ? view.getWidth() : AppEnv.getDisplayMetrics().widthPixels) / 4);
        heightAction.setValue((view.getHeight() > 0 ? view.getHeight() : AppEnv.getDisplayMetrics().widthPixels) / 4);
    }
}
