/*
 * Rate-limits a task with a growing interval in milliseconds. throttle runs the task at once if at
 * least the current delay has passed since the last run, then grows the delay. Otherwise it
 * schedules at most one retry for the remaining time, and that retry calls throttle again. reset
 * returns to the initial delay and passes the pending retry to CommonUtils.cancelFuture.
 */
package app.timer;

import androidx.annotation.FloatRange;
import androidx.annotation.GuardedBy;
import androidx.annotation.IntRange;

import app.util.CommonUtils;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class BackoffTimer {

    public final int initialDelay;
    public final float backoffFactor;
    public final int maxDelay;
    @GuardedBy("this")
    public int currentDelay = -1;
    @GuardedBy("this")
    public ScheduledFuture pending;

    public volatile long lastRunTime;

    public BackoffTimer(@IntRange(from = 1) int initialDelay,
                        @FloatRange(from = 1.f) float backoffFactor, @IntRange(from = 1) int maxDelay) {
        this.initialDelay = initialDelay;
        this.backoffFactor = backoffFactor;
        this.maxDelay = maxDelay;
    }

    /**
     * 增加间隔
     */
    public synchronized void increaseDelay() {
        if (currentDelay <= 0) {
            currentDelay = initialDelay;
        } else {
            // Example: initial 1000, factor 1.5 and max 5000 give 1000, 1500, 2250, 3375, then
            // 5000, since 5062 is capped; the int cast truncates.
            currentDelay = Math.min((int) (currentDelay * backoffFactor), maxDelay);
        }
    }

    /**
     * 获取当前延迟量
     *
     * @return 如果从未计算过延迟量，则返回初始值
     */
    public synchronized int getCurrentDelay() {
        if (currentDelay <= 0) {
            currentDelay = initialDelay;
        }

        return currentDelay;
    }

    /**
     * 重置节流状态
     */
    public synchronized void reset() {
        currentDelay = -1;
        cancel();
    }

    public synchronized void cancel() {
        CommonUtils.cancelFuture(pending);
    }

    /**
     * 节流控制器
     *
     * @param executor 延迟运行节流
     * @param runnable 延迟运行的任务
     */
    public void throttle(ScheduledExecutorService executor, final Runnable runnable) {
        long now = CommonUtils.elapsedRealtime();
        long diff = now - lastRunTime;
        if (diff >= getCurrentDelay()) {
            lastRunTime = CommonUtils.elapsedRealtime();
            runnable.run();
            increaseDelay();
        } else {
            // Example: a current delay of 2000 with the last run 500 ms ago schedules the retry in
            // 1500 ms.
            long delay = getCurrentDelay() - diff; // delay ms
            synchronized (this) {
                // 已经有任务在等待了
                if (pending != null && !pending.isDone()) {
                    return;
                }
                pending = executor.schedule(() -> throttle(executor, runnable), delay, TimeUnit.MILLISECONDS);
            }
        }
    }
}
