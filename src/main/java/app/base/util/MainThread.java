/*
 * Runs a Runnable on the UI thread: inline when already there, otherwise posted to a lazily
 * created main-looper Handler.
 */
package app.base.util;

import android.os.Handler;
import android.os.Looper;

public class MainThread {

    public static Handler mainHandler;

    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    /**
     * Move to the UI thread if necessary
     */
    public static void runOnMainThread(Runnable r) {

        // The lock makes the lazy creation yield one Handler when several threads arrive first at
        // once.
        synchronized (MainThread.class){
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }

        if (isMainThread()) {
            // Runs synchronously, so r has finished before this method returns.
            r.run();
        } else {
            // Posted work runs later on the UI thread, after this call has returned.
            mainHandler.post(r);
        }

    }
}
