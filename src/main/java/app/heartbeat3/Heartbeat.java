/*
 * Runs a periodic check on a background thread and calls a listener on each tick that follows one
 * or more poke calls. poke raises count and restarts the timer if it is not running. Each
 * HeartbeatTick resets count to zero before calling TimeoutListener, so several pokes within one
 * interval produce a single call.
 */
package app.heartbeat3;

import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.Observable;

public class Heartbeat {

    /**
     * Sets both the first delay and the period between later ticks; a change takes effect only at
     * the next start.
     */
    public long intervalMs = 5000;

    public Subscription subscription = null;

    public int count = 0;

    public TimeoutListener listener;

    public interface TimeoutListener{
        void onTimeout();
    }

    public static int getCount(Heartbeat heartbeat) {
        return heartbeat.count;
    }

    public static TimeoutListener getListener(Heartbeat heartbeat) {
        return heartbeat.listener;
    }

    public static int setCount(Heartbeat heartbeat, int count) {
        return heartbeat.count = count;
    }

    public void setIntervalMs(long intervalMs) {
        this.intervalMs = intervalMs;
    }

    public void setListener(TimeoutListener listener ){
        this.listener = listener;
    }

    public void start() {

        // Cancels any running timer first, so a restart never leaves two tick streams alive.
        if (subscription != null)
            subscription.unsubscribe();

        subscription = Observable.interval(intervalMs, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .subscribe(new HeartbeatTick(this));
    }

    public void stop() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    public void poke() {
        count++;
        // Restarts the timer only when it was stopped or cancelled; a running timer keeps its
        // current phase.
        if (subscription == null || subscription.isUnsubscribed()) {
            start();
        }
    }
}
