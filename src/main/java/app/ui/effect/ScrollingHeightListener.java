/*
 * Hands the scrolling image view its measured height after the next global layout pass.
 */
package app.ui.effect;

import android.view.ViewTreeObserver;

import com.quavatro.ingkee.base.ui.view.ScrollingImageView;

public class ScrollingHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ScrollingImageView view;

    public ScrollingHeightListener(ScrollingImageView view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        view.setViewHeight(view.getMeasuredHeight());
        // Unregistering here means the listener fires only once, so later layouts don't update the
        // height through it.
        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
