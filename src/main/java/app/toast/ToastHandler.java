/*
 * Turns messages posted by ToastManager into LoadingToast displays on the handler's looper,
 * choosing the state from the message code: 3 is success, 4 fail, 5 loading, and any other code
 * plain text. Code 5 re-posts itself every 2000 ms while ToastManager's shared delay lasts,
 * counting it down.
 */
package app.toast;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.util3.AppEnv;

public final class ToastHandler extends Handler {
    public ToastHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages with no object are dropped. Any throwable raised while showing is printed
        // rather than let out of the looper.
        if (msg.obj != null) {
            try {
                switch (msg.what) {
                    case 3:
                        ToastManager.displayToast(AppEnv.getApplication(), msg.obj.toString(), "success", 2000);
                        return;
                    case 4:
                        ToastManager.displayToast(AppEnv.getApplication(), msg.obj.toString(), "fail", 2000);
                        return;
                    case 5:
                        ToastManager.displayToast(AppEnv.getApplication(), msg.obj.toString(), "loading", 2000);
                        // Traced from the initial 100000: each pass subtracts 2000 until delay
                        // reaches 2000. That pass re-posts after 2000 ms and sets delay to 0, and
                        // the next pass shows the toast without re-posting.
                        if (ToastManager.getDelay() > 2000) {
                            ToastManager.getHandler().sendMessageDelayed(ToastManager.getHandler().obtainMessage(5, msg.obj.toString()), 2000);
                            ToastManager.setDelay(ToastManager.getDelay() - 2000);
                            return;
                        }
                        if (ToastManager.getDelay() > 0) {
                            ToastManager.getHandler().sendMessageDelayed(ToastManager.getHandler().obtainMessage(5, msg.obj.toString()), (long) ToastManager.getDelay());
                        }
                        // With delay at 0, the pass shows the toast once more and does not
                        // re-post, unless dismiss() has already removed what 5.
                        ToastManager.setDelay(0);
                        return;
                    default:
                        ToastManager.displayToast(AppEnv.getApplication(), msg.obj.toString(), "", 2000);
                        return;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
