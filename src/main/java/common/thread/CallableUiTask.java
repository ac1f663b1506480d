/*
 * Calls the Callable on whatever thread runs this task, then posts a UiCallbackRunnable carrying
 * the result to ThreadOperate.mHandler. If the call throws, the stack trace is printed and null is
 * posted, so the callback step still runs.
 */
package common.thread;

import com.webank.normal.thread.ThreadOperate;

import java.util.concurrent.Callable;

public final class CallableUiTask implements Runnable {

    public final Callable callable;
    public final ThreadOperate.UiThreadCallback callback;

    public CallableUiTask(Callable callable, ThreadOperate.UiThreadCallback callback) {
        this.callable = callable;
        this.callback = callback;
    }

    @Override
    public void run() {
        Object result = null;

        try {
            result = callable.call();
        } catch (Exception error) {
            error.printStackTrace();
        }
        ThreadOperate.mHandler.post(new UiCallbackRunnable(this, result));
    }
}
