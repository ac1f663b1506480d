/*
 * A Handler.Callback that runs the wrapped handler's own handleMessage and drops any
 * RuntimeException. Returning true stops the Handler from dispatching the message to handleMessage
 * a second time.
 */
package app.toast.compat;

import android.os.Handler;
import android.os.Message;

public class SafeHandlerCallback implements Handler.Callback {
    public final Handler handler;

    public SafeHandlerCallback(Handler handler) {
        this.handler = handler;
    }

    @Override
    public boolean handleMessage(Message msg) {
        try {
            handler.handleMessage(msg);
        } catch (RuntimeException ignored) {
        }
        return true;
    }
}
