/*
 * Shows a praise text view when its animator starts and removes it from the praise view when the
 * animator ends, so each text lasts for one run.
 */
package app.ui.effect.praise;

import android.animation.Animator;
import android.view.View;
import android.widget.TextView;

import com.quavatro.ingkee.base.ui.view.heartpraise.HeartPraiseView;

public class HeartPraiseTextListener implements Animator.AnimatorListener {
    public final HeartPraiseView view;
    public final TextView textView;

    public HeartPraiseTextListener(HeartPraiseView view, TextView tv) {
        this.view = view;
        this.textView = tv;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        textView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.removeView(textView);
    }

    /**
     * Cancel does nothing here, but the text is still removed, because an Animator calls
     * onAnimationEnd after onAnimationCancel.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
