/* Stand-in for the WeBank SDK's ThreadOperate (com.webank.normal.thread), not served: runs work on the main thread. */
package com.webank.normal.thread;

import android.os.Handler;
import android.os.Looper;

public class ThreadOperate {
    /** The main thread's handler, to which a sub-thread task posts its result. */
    public static final Handler mHandler = new Handler(Looper.getMainLooper());

    /** Hears, on the main thread, what a task run on a sub-thread returned. */
    public interface UiThreadCallback<T> {
        void callback(T result);
    }

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mHandler.post(runnable);
        }
    }
}
