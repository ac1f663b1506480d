/*
 * Runs a task after a fixed delay on the given executor and keeps the newest future in pending.
 * Before scheduling, schedule passes any unfinished earlier future to CommonUtils.cancelFuture;
 * cancel does the same for the current one.
 */
package app.timer;

import androidx.annotation.GuardedBy;

import app.util.CommonUtils;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 延迟运行
 */
public class DelayedRunner {
    public final TimeUnit unit;
    public final int delay;
    public final ScheduledExecutorService executor;
    @GuardedBy("this")
    public ScheduledFuture pending;

    public DelayedRunner(ScheduledExecutorService executor, int delay, TimeUnit unit) {
        this.executor = executor;
        this.delay = delay;
        this.unit = unit;
    }

    public synchronized void schedule(Runnable runnable) {
        if (pending != null) {
            if (!pending.isDone()) {
                CommonUtils.cancelFuture(pending);
            }
        }
        pending = executor.schedule(runnable, delay, unit);
    }

    public long getDelayMillis() {
        // Example: delay 3 with TimeUnit.SECONDS gives 3000.
        return unit.toMillis(delay);
    }

    public synchronized void cancel() {
        CommonUtils.cancelFuture(pending);
    }
}
