/*
 * Runs tasks one after another, in the order posted, on a single background thread that starts on
 * first use, and catches their runtime failures.
 */
package face.cdnconfig;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Runs the detector's frame work one task at a time on its own thread (a looper thread, so the
 * countdowns a task starts can tick); a task that throws goes to its error callback.
 */
public class EditDialog {
    private static Handler handler;

    public static synchronized void run(final Runnable task, final FrameDetectErrorCallback errorCallback) {
        // The synchronized method makes concurrent first calls start only one thread, and that
        // thread is never quit, so every later task reuses it.
        if (handler == null) {
            HandlerThread thread = new HandlerThread("wbcf-detect");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        handler.post(() -> {
            try {
                task.run();
            } catch (RuntimeException e) {
                errorCallback.onError(e);
            }
        });
    }
}
