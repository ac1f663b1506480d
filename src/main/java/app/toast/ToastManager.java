/*
 * Queues toast requests on a main-looper ToastHandler, one message code per kind: 0 plain, 3
 * success, 4 fail, 5 loading. Every show method ignores empty text and replaces a pending message
 * of its own code, so rapid repeats collapse into the last one. The loading message re-posts
 * itself while the shared delay counts down. dismiss stops that cycle and cancels the shared
 * LoadingToast.
 */
package app.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class ToastManager {
    public static final int DELAY_MS = 2000;
    public static Handler handler = new ToastHandler(Looper.getMainLooper());
    public static final int MAX_DELAY_MS = 100000;
    public static final int MSG_FAIL = 4;
    public static final int MSG_LOADING = 5;
    public static final int MSG_SUCCESS = 3;
    /**
     * Remaining loading time in ms, shared by all loading cycles and counted down by ToastHandler.
     * Once a cycle takes it to 0, a later showLoading shows a single pass unless setDelay raises
     * it again.
     */
    public static int delay = MAX_DELAY_MS;

    public static void showMessage(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            if (handler.hasMessages(0)) {
                handler.removeMessages(0);
            }
            handler.sendMessageDelayed(handler.obtainMessage(0, msg), 200);
        }
    }

    public static void showMessageDelayed(String msg, int delay) {
        if (!TextUtils.isEmpty(msg)) {
            if (handler.hasMessages(0)) {
                handler.removeMessages(0);
            }
            handler.sendMessageDelayed(handler.obtainMessage(0, msg), (long) delay);
        }
    }

    public static void showSuccess(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            if (handler.hasMessages(3)) {
                handler.removeMessages(3);
            }
            handler.sendMessageDelayed(handler.obtainMessage(3, msg), 200);
        }
    }

    public static void showFail(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            if (handler.hasMessages(4)) {
                handler.removeMessages(4);
            }
            handler.sendMessageDelayed(handler.obtainMessage(4, msg), 200);
        }
    }

    public static void showLoading(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            if (handler.hasMessages(5)) {
                handler.removeMessages(5);
            }
            handler.sendMessageDelayed(handler.obtainMessage(5, msg), 200);
        }
    }

    /**
     * Removes any pending code 5 first, so no queued pass reopens the toast after it is cancelled.
     */
    public static void dismiss() {
        if (handler.hasMessages(5)) {
            handler.removeMessages(5);
        }
        LoadingToast mToast = LoadingToast.getInstance();
        if (mToast != null) {
            mToast.cancel();
        }
    }

    public static Handler getHandler() {
        return handler;
    }

    public static int getDelay() {
        return delay;
    }

    public static int setDelay(int delay) {
        ToastManager.delay = delay;
        return delay;
    }

    public static void displayToast(Context context, String msg, String state, int duration) {
        showToastNow(context, msg, state, duration);
    }

    /**
     * Reconfigures the shared LoadingToast and shows it immediately on the calling thread.
     * ToastHandler reaches this method on the main looper.
     */
    public static void showToastNow(Context context, String str, String state, int duration) {
        LoadingToast.obtain(context, str, state, duration).show();
    }
}
