/*
 * Rx side-effect step that stores a quarter of the view's size into two holders as the decode
 * bounds. When the view has no size yet, it falls back to the screen's pixel width.
 */
package app.image2;

import android.content.res.Resources;

import com.facebook.drawee.view.SimpleDraweeView;

public final class FallbackSizeCalculator implements rx.functions.Action1<String> {

    public final ValueHolder widthSizer;
    public final SimpleDraweeView view;
    public final ValueHolder heightSizer;

    public FallbackSizeCalculator(ValueHolder widthSizer, SimpleDraweeView view, ValueHolder heightSizer) {

        this.widthSizer = widthSizer;
        this.view = view;
        this.heightSizer = heightSizer;
    }

    @Override
    public void call(String q) {

        // Example: a view 1080 px wide gives a bound of 270. A view not laid out yet, on a screen
        // 1080 px wide, also gives 270.
        widthSizer.setValue((view.getWidth() > 0 ? view.getWidth() : Resources.getSystem().getDisplayMetrics().widthPixels) / 4);
        heightSizer.setValue((view.getHeight() > 0 ? view.getHeight() : Resources.getSystem().getDisplayMetrics().widthPixels) / 4);
    }
}
