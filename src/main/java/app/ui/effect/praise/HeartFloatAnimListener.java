/*
 * Tracks one floating praise heart's animation. Its start blocks further praise on the controller;
 * its end re-enables praise and posts a task that removes the heart view from the controller's
 * container.
 */
package app.ui.effect.praise;

import android.animation.Animator;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.quavatro.ingkee.base.ui.view.heartpraise.HeartFreePraiseController;

public class HeartFloatAnimListener implements Animator.AnimatorListener {
    public final HeartFreePraiseController controller;
    public final View view;

    public HeartFloatAnimListener(HeartFreePraiseController controller, View view) {
        this.controller = controller;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ViewGroup vp = HeartFreePraiseController.getContainer(controller);

        // Acts only while the container still has children; if it is empty, praise stays disabled.
        if (vp.getChildCount() > 0) {
            HeartFreePraiseController.setPraiseEnabled(controller, true);
            Handler handler = new Handler();
            // Posting defers the removal to a later message on this thread's looper, after the end
            // callback has returned.
            handler.post(new PraiseRemoveTask(this));
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
        HeartFreePraiseController.setPraiseEnabled(controller, false);
    }
}
