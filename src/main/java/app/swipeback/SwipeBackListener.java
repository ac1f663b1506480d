/*
 * Finishes the activity without an exit animation once the swipe layout reports a complete swipe.
 */
package app.swipeback;

import com.quavatro.ingkee.swipeback.FullSwipeBackLayout;

/**
 * Swipe back listener.
 */
public class SwipeBackListener implements FullSwipeBackLayout.OnSwipeProgressChangedListener {

    public final SwipeBackActivity activity;

    public SwipeBackListener(SwipeBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSwipeProgressChanged(float fractionScreen, float fractionAnchor) {
        // Either fraction reaching 1.0 counts as complete; overridePendingTransition(0, 0) after
        // finish turns off the default close animation.
        if (fractionScreen >= 1.0f || fractionAnchor >= 1.0f) {
            activity.finish();
            activity.overridePendingTransition(0, 0);
        }
    }
}
