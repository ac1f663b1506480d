/*
 * Gives AnimatedDialog the view to animate and one combined fade-and-scale animator for each
 * direction. Each animator is built from this dialog's settings for that direction at the moment
 * it is created, so later setter calls affect only animators created afterwards.
 */
package app.ui.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.view.View;
import android.view.animation.Interpolator;

import ui.dialog.animation.AnimatedDialog;

/**
 * Dialog whose content fades and scales in when shown and out before it is dismissed, through
 * AnimatedDialog's show and dismiss animators (the dialog closes when the dismiss animator ends).
 * Durations and interpolators are set per direction; with animation disabled both take no time.
 */
public class BaseAnimDialog extends AnimatedDialog {
    public long showDuration = 200;
    public long dismissDuration = 200;
    public Interpolator showInterpolator;
    public Interpolator dismissInterpolator;
    /**
     * This defaults to false, so both animators take 0 ms until setAnimationEnabled(true) is
     * called. The 200 ms defaults apply only once animation is enabled.
     */
    public boolean animationEnabled;

    public BaseAnimDialog(Context context) {
        super(context);
    }

    public void setShowDuration(long duration) {
        this.showDuration = duration;
    }

    public void setDismissDuration(long duration) {
        this.dismissDuration = duration;
    }

    public void setShowInterpolator(Interpolator interpolator) {
        this.showInterpolator = interpolator;
    }

    public void setDismissInterpolator(Interpolator interpolator) {
        this.dismissInterpolator = interpolator;
    }

    public void setAnimationEnabled(boolean enabled) {
        this.animationEnabled = enabled;
    }

    @Override
    public View getTargetView() {
        // Returns the window's content frame, so the whole dialog content fades and scales
        // together. Without a window the result is null.
        return getWindow() == null ? null : getWindow().findViewById(android.R.id.content);
    }

    @Override
    public Animator createShowAnimator() {
        // Show runs alpha from 0 to 1 and scale from 0.8 to 1 on both axes; dismiss runs the same
        // values in reverse.
        return fadeAndScale(0f, 1f, 0.8f, 1f, showDuration, showInterpolator);
    }

    @Override
    public Animator createDismissAnimator() {
        return fadeAndScale(1f, 0f, 1f, 0.8f, dismissDuration, dismissInterpolator);
    }

    private Animator fadeAndScale(float fromAlpha, float toAlpha, float fromScale, float toScale,
                                  long duration, Interpolator interpolator) {
        ObjectAnimator animator = new ObjectAnimator();
        // One animator with three holders keeps alpha and both scales on the same duration and
        // interpolator. Scaling happens about the view's pivot, which by default is its centre.
        animator.setValues(PropertyValuesHolder.ofFloat(View.ALPHA, fromAlpha, toAlpha),
                PropertyValuesHolder.ofFloat(View.SCALE_X, fromScale, toScale),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, fromScale, toScale));
        // A 0 ms animator jumps straight to its end values and still ends. So the dialog appears
        // at full size at once, and closes at once on dismiss.
        animator.setDuration(animationEnabled ? duration : 0);
        // When no interpolator has been set it is null, and the animator then runs linearly.
        animator.setInterpolator(interpolator);
        return animator;
    }
}
