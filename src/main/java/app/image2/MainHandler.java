/*
 * Holds one Handler on the main looper, created when the class loads, plus helpers to post or
 * delay runnables. The replacing helpers tag each post with a shared token, so reposting a
 * runnable that way cancels its earlier pending copy.
 */
package app.image2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public final class MainHandler {

    public static Object token;
    public static Handler handler;

    static {
        token = new Object();
        handler = new Handler(Looper.getMainLooper());
    }

    public static Handler getHandler() {
        return handler;
    }

    /**
     * Removes only pending copies of this runnable that were posted with the token, then schedules
     * it to run as soon as possible.
     */
    public static boolean postReplacing(Runnable runnable) {
        if (handler == null) return false;

        handler.removeCallbacks(runnable, token);
        return handler.postAtTime(runnable, token, SystemClock.uptimeMillis());
    }

    /**
     * Unlike the replacing helpers, this removes pending copies of the runnable whether or not
     * they carry the token.
     */
    public static void removeCallback(Runnable runnable) {
        if (handler == null) return;

        handler.removeCallbacks(runnable);
    }

    public static boolean post(Runnable runnable) {
        return handler != null && handler.post(runnable);
    }

    public static boolean postDelayed(Runnable runnable, long delayMillis) {
        return handler != null && handler.postDelayed(runnable, delayMillis);
    }

    /**
     * Example: a delay of 300 schedules the runnable at current uptime plus 300 ms, replacing any
     * earlier token-tagged copy still pending.
     */
    public static boolean postDelayedReplacing(Runnable runnable, long delayMillis) {
        if (handler == null) return false;

        handler.removeCallbacks(runnable, token);
        return handler.postAtTime(runnable, token, SystemClock.uptimeMillis() + delayMillis);
    }
}
