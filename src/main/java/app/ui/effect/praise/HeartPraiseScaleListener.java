/*
 * When the given animation ends, starts an endless breathing pulse on the praise view's breathe
 * view.
 */
package app.ui.effect.praise;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.quavatro.ingkee.base.ui.view.heartpraise.HeartPraiseView;

public class HeartPraiseScaleListener implements Animation.AnimationListener {
    public final HeartPraiseView view;

    public HeartPraiseScaleListener(HeartPraiseView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) { }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Scales between 100% and 110% around the centre, each half-cycle lasting 750 ms, and
        // keeps reversing because a repeat count of -1 means infinite.
        ScaleAnimation sa = new ScaleAnimation(1, 1.1f, 1, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        sa.setDuration(750);
        sa.setRepeatMode(Animation.REVERSE);
        sa.setRepeatCount(-1);

        // Setting and then starting this animation replaces any earlier pulse on the view.
        view.breatheView.setAnimation(sa);
        view.breatheView.startAnimation(view.breatheView.getAnimation());
    }

    @Override
    public void onAnimationRepeat(Animation animation) { }
}
