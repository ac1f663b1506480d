/*
 * Lazily creates one shared RxJava Scheduler that runs work on the looper of
 * ThreadPools.lightWorkThread.
 */
package app.net.http2;

import java.util.concurrent.atomic.AtomicReference;

import app.thread.ThreadPools;

import rx.Scheduler;

public class HandlerHolder {
    public static final AtomicReference<HandlerHolder> INSTANCE = new AtomicReference<HandlerHolder>();

    public final Scheduler handler;

    public HandlerHolder() {
        handler = rx.android.schedulers.AndroidSchedulers.from(ThreadPools.lightWorkThread.get().getLooper());
    }

    /**
     * Lock-free lazy init. If two threads race, both may build an instance, but only the one that
     * wins compareAndSet is published. The loser loops and returns the winner.
     */
    public static HandlerHolder getInstance() {
        for (;;) {
            HandlerHolder current = INSTANCE.get();
            if (current != null) {
                return current;
            }

            current = new HandlerHolder();
            if (INSTANCE.compareAndSet(null, current)) {
                return current;
            }
        }
    }

    public static Scheduler getHandler() {
        return getInstance().handler;
    }
}
