/*
 * Scroller with linear speed in which every scroll uses one configurable duration, 300 ms by
 * default.
 */
package app.swipeback;

import android.content.Context;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

public class SwipeBackScroller extends Scroller {

    public static final int DEFAULT_DURATION = 300;

    public int duration = DEFAULT_DURATION;

    public SwipeBackScroller(Context context) {
        super(context, new LinearInterpolator());
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration argument is ignored, so every caller gets the value from setDuration; a new
        // value applies only to scrolls started afterwards.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}
