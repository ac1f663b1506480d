/*
 * Posts plain text messages to a main-looper handler after a delay, or shows a ToastBuilder toast
 * at once.
 */
package app.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.quavatro.ingkee.base.ui.R;

public class ToastHelper {
    public static Handler handler;

    static {
        handler = new ToastHelperHandler(Looper.getMainLooper());
    }

    public static void showMessage(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            // Empty or null text is ignored. A pending message 0 is replaced, so calls within 200
            // ms of each other show only the last text.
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

    /**
     * Shows the toast immediately on the calling thread, with the R.style.toast animation.
     */
    public static void showToast(Context context, String text, int gravity) {
        ToastBuilder toast = ToastBuilder.makeText(context, text, gravity);
        toast.setAnimation(R.style.toast);
        toast.show();
    }
}
