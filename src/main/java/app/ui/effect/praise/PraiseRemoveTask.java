/*
 * Runs after a heart float animation ends: it clears the heart view's animation and detaches the
 * view from the controller's container, reaching both through the listener that posted it.
 */
package app.ui.effect.praise;

import com.quavatro.ingkee.base.ui.view.heartpraise.HeartFreePraiseController;

public class PraiseRemoveTask implements Runnable {

    public final HeartFloatAnimListener listener;

    public PraiseRemoveTask(HeartFloatAnimListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.view.clearAnimation();
        HeartFreePraiseController.getContainer(listener.controller).removeView(listener.view);
    }
}
