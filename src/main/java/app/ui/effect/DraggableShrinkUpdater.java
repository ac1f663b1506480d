/*
 * Animates a draggable view from its current left margin back to its parent's left edge by
 * rewriting its frame layout margins on each tick.
 */
package app.ui.effect;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

import com.quavatro.ingkee.base.ui.view.DraggableView;

public class DraggableShrinkUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final DraggableView view;
    public final FrameLayout.LayoutParams params;
    public final int startLeft;
    public final int parentWidth;
    public final int childWidth;

    public DraggableShrinkUpdater(DraggableView view, FrameLayout.LayoutParams lp, int startLeft, int parentWidth, int childWidth) {
        this.view = view;
        this.params = lp;
        this.startLeft = startLeft;
        this.parentWidth = parentWidth;
        this.childWidth = childWidth;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The margin shrinks linearly to zero: startLeft 200 at fraction 0.25 gives 150, and
        // fraction 1 gives 0.
        params.leftMargin = (int) ((startLeft) * (1 - animation.getAnimatedFraction()));
        // The right margin keeps the child's width fixed inside the parent: parent 1080, child 200
        // and left 150 give 730.
        params.rightMargin = parentWidth - childWidth - params.leftMargin;
        // Reassigning the params makes the view lay out again with the new margins.
        view.setLayoutParams(params);
    }
}
