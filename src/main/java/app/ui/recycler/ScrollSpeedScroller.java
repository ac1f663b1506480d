/*
 * A smooth scroller that takes its scroll direction from the given layout manager and its time per
 * pixel from that manager's scroll speed setting divided by screen density.
 */
package app.ui.recycler;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import com.quavatro.ingkee.base.ui.recycleview.ScrollSpeedLinearLayoutManger;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class ScrollSpeedScroller extends LinearSmoothScroller {
    public final ScrollSpeedLinearLayoutManger manager;

    public ScrollSpeedScroller(ScrollSpeedLinearLayoutManger manager, Context context) {
        super(context);
        this.manager = manager;
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        return manager.computeScrollVectorForPosition(targetPosition);
    }

    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // LinearSmoothScroller reads this as milliseconds per pixel; dividing by density keeps the
        // rate per dp the same on every screen, e.g. speed 2 at density 2 gives 1 ms per pixel.
        return ScrollSpeedLinearLayoutManger.getScrollSpeed(this.manager) / displayMetrics.density;
    }
}
