/*
 * Cleanup hook for praise particle animations. Whenever an animation it listens to ends, it scans
 * the HeartPraiseView's children and removes every ImageView whose alpha is exactly 0, except the
 * view's own heartView and breatheView.
 */
package app.ui.effect.praise;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ImageView;

import com.quavatro.ingkee.base.ui.view.heartpraise.HeartPraiseView;

/**
 * Ends one particle flight of a praise burst: once a particle has flown out, the particles that
 * have fully faded are taken out of the view, so repeated praises do not pile up child views.
 */
public class HeartPraiseAnimatorListener extends AnimatorListenerAdapter {
    public final HeartPraiseView view;

    public HeartPraiseAnimatorListener(HeartPraiseView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Walks from the last child down, so removing one child does not shift the indices still
        // to be visited.
        for (int i = view.getChildCount() - 1; i >= 0; i--) {
            View child = view.getChildAt(i);
            if (child instanceof ImageView && child != view.heartView && child != view.breatheView
                    && child.getAlpha() == 0f) {
                view.removeView(child);
            }
        }
    }
}
