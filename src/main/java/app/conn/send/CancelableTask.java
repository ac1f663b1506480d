/*
 * Base cancel handle whose cancel() only sets a volatile flag; subclasses add cleanup, and
 * COMPLETED stands for work needing none.
 */
package app.conn.send;

import androidx.annotation.AnyThread;

public abstract class CancelableTask {

    public static final CancelableTask COMPLETED = new CompletedTask();

    public static CancelableTask fromRunnable(Runnable runnable) {
        return new RunnableTask(runnable);
    }

    public volatile boolean cancelled = false;

    public boolean isCancelled() {
        return cancelled;
    }

    @AnyThread
    public void cancel() {
        cancelled = true;
    }

}
