/*
 * Animates a draggable view from its current left margin to its parent's right edge, updating both
 * frame layout margins on each tick.
 */
package app.ui.effect;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

import com.quavatro.ingkee.base.ui.view.DraggableView;

public class DraggableSlideUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final DraggableView view;
    public final FrameLayout.LayoutParams params;
    public final int startLeft;
    public final int parentWidth;
    public final int childWidth;

    public DraggableSlideUpdater(DraggableView view, FrameLayout.LayoutParams lp, int startLeft, int parentWidth, int childWidth) {
        this.view = view;
        this.params = lp;
        this.startLeft = startLeft;
        this.parentWidth = parentWidth;
        this.childWidth = childWidth;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Moves linearly from startLeft to parentWidth - childWidth: parent 1080, child 200 and
        // startLeft 80 at fraction 0.5 give 80 + 400 = 480.
        params.leftMargin = startLeft + (int) ((parentWidth - childWidth - startLeft) * animation.getAnimatedFraction());
        // At fraction 1 the left margin is 880 and the right margin is 0, so the child sits flush
        // right.
        params.rightMargin = parentWidth - childWidth - params.leftMargin;
        view.setLayoutParams(params);
    }
}
