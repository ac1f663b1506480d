/*
 * Drives each frame of a breathing ring animation: the view's outer ring percentage is set from
 * its evaluate result, its background paint fades, and the view redraws.
 */
package app.ui.effect;

import android.animation.ValueAnimator;

import com.quavatro.ingkee.base.ui.view.CircleBreathTipView;

public class CircleBreathUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final CircleBreathTipView view;

    public CircleBreathUpdater(CircleBreathTipView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = animation.getAnimatedFraction();
        CircleBreathTipView.setOuterPercent(view, view.evaluate(value, Float.valueOf(CircleBreathTipView.getProgress(view)), Float.valueOf(CircleBreathTipView.getMaxPercent(view))).floatValue());
        // Alpha falls as the fraction rises: 0 gives 255, 0.5 gives 127 after truncation, and 1
        // gives 0.
        CircleBreathTipView.getBackgroundPaint(view).setAlpha((int) ((1.0f - value) * 255.0f));
        view.invalidate();
    }
}
