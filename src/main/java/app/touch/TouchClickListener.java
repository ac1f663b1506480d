/*
 * Classifies taps on the main thread. onTouch notes where the finger went down; on lift it either
 * ignores a drag, reports a double tap, or starts the delayed single-tap task. pendingClick and
 * the task posted on the handler together remember a first tap that has not been answered yet, and
 * cancelPendingCallbacks clears both.
 */
package app.touch;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Touch listener that tells single taps from double taps: a second tap within the double-tap
 * timeout reports {@link #STATE_DOUBLE_CLICK}; a tap with no second one reports
 * {@link #STATE_CLICK} once the timeout has passed.
 */
public class TouchClickListener implements View.OnTouchListener {

    public static final int STATE_CLICK = 0;
    public static final int STATE_DOUBLE_CLICK = 12;

    /**
     * Receives the tap kind of each finished gesture.
     */
    public interface TouchStateListener {
        void onTouchState(int state);
    }

    /**
     * A main-looper handler, so the single-tap report runs on the main thread once the delay has
     * passed.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable singleClickTask = new Runnable() {
        @Override
        public void run() {
            pendingClick = false;
            notifyState(STATE_CLICK);
        }
    };

    public TouchStateListener listener;
    public boolean pendingClick;
    public float downX;
    public float downY;

    public void setListener(TouchStateListener listener) {
        this.listener = listener;
    }

    /**
     * Drops a single tap that is still waiting for a possible second tap.
     */
    public void cancelPendingCallbacks() {
        handler.removeCallbacks(singleClickTask);
        pendingClick = false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // The slop is in pixels for this display. For example, with a slop of 8, a finger
                // down at (100,100) and up at (110,102) moved 10 on x, so it counts as a drag and
                // reports nothing.
                int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                // A finger that moved beyond the touch slop made a drag, not a tap.
                if (Math.abs(event.getX() - downX) > slop || Math.abs(event.getY() - downY) > slop) {
                    break;
                }
                // The double-tap window runs from the first tap's lift to the second tap's lift,
                // and the two positions are not compared. A drag in between leaves the first tap
                // pending, so its single report still fires.
                if (pendingClick) {
                    cancelPendingCallbacks();
                    notifyState(STATE_DOUBLE_CLICK);
                } else {
                    pendingClick = true;
                    // If no second tap lifts within the timeout, singleClickTask clears the flag
                    // and reports STATE_CLICK. A tap after a double tap starts a new pending tap.
                    handler.postDelayed(singleClickTask, ViewConfiguration.getDoubleTapTimeout());
                }
                break;
            default:
                break;
        }
        // Every event is consumed, so the view's own click and long-click handling never sees
        // these touches.
        return true;
    }

    private void notifyState(int state) {
        if (listener != null) {
            listener.onTouchState(state);
        }
    }
}
