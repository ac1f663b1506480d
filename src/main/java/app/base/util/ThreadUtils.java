/*
 * Runs tasks on a lazily created cached thread pool, starting a plain thread when the pool cannot
 * be made, and posts tasks to the main looper.
 */
package app.base.util;

import android.os.Handler;
import android.os.Looper;

import app.log.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadUtils {
    public static final ThreadUtils INSTANCE = new ThreadUtils();

    public ExecutorService executor;

    public void execute(Runnable cmd) {
        ExecutorService es = getExecutor();
        if (es != null) {
            es.execute(cmd);
        } else {
            // Reached only when creating the pool threw; executor stays null, so the next call
            // tries to create it again.
            new Thread(cmd).start();
        }
    }

    public void runOnMain(Runnable cmd) {
        // A new Handler bound to the main looper is made on every call, so cmd runs on the main
        // thread whichever thread posts it.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(cmd);
    }

    private ExecutorService getExecutor() {
        if (executor == null) {
            try {
                executor = Executors.newCachedThreadPool();
            } catch (Exception e) {
                Logger.error("create thread service error:" + e.getMessage());
            }
        }
        return executor;
    }
}
