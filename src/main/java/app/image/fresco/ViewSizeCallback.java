/*
 * Rx side-effect step that records a target decode size into the two holders for a later loader
 * step: a quarter of the drawee view's measured width and height. The incoming string is ignored.
 */
package app.image.fresco;

import com.facebook.drawee.view.SimpleDraweeView;

import app.util3.Holder;
import rx.functions.Action1;

public final class ViewSizeCallback implements Action1<String> {

    public final Holder widthAction;
    public final SimpleDraweeView view;
    public final Holder heightAction;

    public ViewSizeCallback(Holder widthAction,
                            SimpleDraweeView view,
                            Holder heightAction) {

        this.widthAction = widthAction;
        this.view = view;
        this.heightAction = heightAction;
    }

    @Override
    public void call(String s) {

        // An unmeasured side falls back to 200 as is, not divided: a 1000x0 view yields width 250
        // and height 200.
        widthAction.setValue(view.getWidth() > 0 ? view.getWidth() / 4 : 200);
        heightAction.setValue(view.getHeight() > 0 ? view.getHeight() / 4 : 200);
    }
}
