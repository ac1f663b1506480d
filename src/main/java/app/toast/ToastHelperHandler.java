/*
 * Turns posted messages into toasts, so code on any thread can show text by sending a message to
 * this handler.
 */
package app.toast;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;

import app.util3.AppEnv;

/**
 * Handler behind ToastHelper: shows each message's text as a top toast through ToastHelper on the
 * looper it runs on. Messages with a null obj are dropped.
 */
public final class ToastHelperHandler extends Handler {
    public ToastHelperHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        // The object's toString is what gets shown, so any non-null object works as the text.
        if (msg.obj != null) {
            try {
                // Any Throwable is printed and dropped so that a failing toast cannot end the
                // looper thread. The gravity puts the toast at the top, stretched to full width.
                ToastHelper.showToast(AppEnv.getApplication(), msg.obj.toString(), Gravity.TOP | Gravity.FILL_HORIZONTAL);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
