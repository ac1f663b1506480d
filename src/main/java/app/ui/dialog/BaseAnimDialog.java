package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * Dialog whose content fades and scales in when shown and out before it is dismissed. Durations
 * and interpolators are set per direction; with animation disabled it shows and dismisses at once.
 */
public class BaseAnimDialog extends Dialog {
    public long showDuration = 200;
    public long dismissDuration = 200;
    public Interpolator showInterpolator;
    public Interpolator dismissInterpolator;
    public boolean animationEnabled;
    public boolean dismissing;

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

    private View getAnimatedView() {
        return getWindow() == null ? null : getWindow().findViewById(android.R.id.content);
    }

    @Override
    public void show() {
        super.show();
        dismissing = false;
        View view = getAnimatedView();
        if (animationEnabled && view != null) {
            view.setAlpha(0f);
            view.setScaleX(0.8f);
            view.setScaleY(0.8f);
            view.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(showDuration)
                    .setInterpolator(showInterpolator).start();
        }
    }

    /** Runs the dismiss animation first; the dialog closes when it ends. */
    @Override
    public void dismiss() {
        View view = getAnimatedView();
        if (!animationEnabled || view == null || !isShowing()) {
            super.dismiss();
            return;
        }
        if (dismissing) {
            return;
        }
        dismissing = true;
        view.animate().cancel();
        view.animate().alpha(0f).scaleX(0.8f).scaleY(0.8f).setDuration(dismissDuration)
                .setInterpolator(dismissInterpolator).withEndAction(new DismissAfterAnimation(this)).start();
    }

    /** Closes the dialog without animating again. */
    public void dismissNow() {
        dismissing = false;
        super.dismiss();
    }

    /** End action of the dismiss animation. */
    public static final class DismissAfterAnimation implements Runnable {
        public final BaseAnimDialog dialog;

        public DismissAfterAnimation(BaseAnimDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void run() {
            dialog.dismissNow();
        }
    }
}
