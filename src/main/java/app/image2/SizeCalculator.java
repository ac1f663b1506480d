/*
 * Rx side-effect step that stores a quarter of the view's width and height into two holders as the
 * file decode bounds.
 */
package app.image2;

import com.facebook.drawee.view.SimpleDraweeView;

public final class SizeCalculator implements rx.functions.Action1<String> {

    public final ValueHolder widthSizer;
    public final SimpleDraweeView view;
    public final ValueHolder heightSizer;

    public SizeCalculator(ValueHolder widthSizer, SimpleDraweeView view, ValueHolder heightSizer) {

        this.widthSizer = widthSizer;
        this.view = view;
        this.heightSizer = heightSizer;
    }

    @Override
    public void call(String s) {

        // Example: a view 800 px wide gives 200. A view with width 0, not yet laid out, also gets
        // 200.
        widthSizer.setValue(view.getWidth() > 0 ? view.getWidth() / 4 : 200);
        heightSizer.setValue(view.getHeight() > 0 ? view.getHeight() / 4 : 200);
    }
}
