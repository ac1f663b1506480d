/*
 * A cleanup listener: whenever one point's animator ends, it scans the whole HeartFreePraiseView,
 * so a single end can remove several faded points at once.
 */
package app.live.kit.base.ui.view.praise;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ImageView;

import com.quavatro.ingkee.base.ui.view.heartpraise.HeartFreePraiseView;

/**
 * Ends one point flight of a free praise burst: once a point has flown out, the points that have
 * fully faded are taken out of the view, leaving the heart image in place.
 */
public class HeartFreeAnimEndListener extends AnimatorListenerAdapter {
    public final HeartFreePraiseView view;

    public HeartFreeAnimEndListener(HeartFreePraiseView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Walks from the last child down because removeView shifts the indices of later children;
        // walking forward would skip the child after each removed one.
        for (int i = view.getChildCount() - 1; i >= 0; i--) {
            View child = view.getChildAt(i);
            // Points that are still visible (alpha above zero) stay for a later end; heartImage
            // and children that are not ImageViews are never removed here.
            if (child instanceof ImageView && child != view.heartImage && child.getAlpha() == 0f) {
                view.removeView(child);
            }
        }
    }
}
