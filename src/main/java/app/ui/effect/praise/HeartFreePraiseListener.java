/*
 * Turns touch states into praise actions: a double click fires the praise callback and shows a
 * heart, while a plain click goes to the controller's click listener.
 */
package app.ui.effect.praise;

import android.util.Log;

import app.touch.TouchClickListener;
import com.quavatro.ingkee.base.ui.view.heartpraise.HeartFreePraiseController;

public class HeartFreePraiseListener implements TouchClickListener.TouchStateListener {
    public final HeartFreePraiseController controller;

    public HeartFreePraiseListener(HeartFreePraiseController controller) {
        this.controller = controller;
    }

    @Override
    public void onTouchState(int state) {
        // 12: 双击; 0: 非双击
        if (state == 12) {
            Log.i(HeartFreePraiseController.getLogTag(), "onBeautyTouchLisener: DOUBLE_CLICK");
            // Praise is taken once per enabled spell. The flag is cleared even when no praise
            // listener is set, and in that case no heart is shown.
            if (HeartFreePraiseController.isPraiseEnabled(controller)) {
                if (HeartFreePraiseController.getPraiseListener(controller) != null) {
                    HeartFreePraiseController.getPraiseListener(controller).onPraise(0.0f, 0.0f);
                    // Both the callback and the heart use coordinates 0, 0, not the touch
                    // position.
                    controller.showPraiseAt(0.0f, 0.0f);
                }
                HeartFreePraiseController.setPraiseEnabled(controller, false);
            }
        } else if (state == 0) {
            // Any other state, or a missing click listener, does nothing.
            if (HeartFreePraiseController.getClickListener(controller) != null) {
                HeartFreePraiseController.getClickListener(controller).onClick(controller);
            }
        }
    }
}
