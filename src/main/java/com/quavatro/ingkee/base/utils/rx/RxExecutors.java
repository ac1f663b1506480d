/*
 * Gives callers a shared IO Executor and a one-shot delayed runner. Each delay call creates a
 * fresh computation worker, runs the action once after the delay, then unsubscribes that worker.
 */
package com.quavatro.ingkee.base.utils.rx;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import app.thread.ThreadPools;
import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * Shared executors: Io is the app's IO pool; Computation runs delayed work on RxJava 1's
 * computation scheduler.
 */
public final class RxExecutors {

    /**
     * Read once when the class loads, so every user shares the same pool from ThreadPools.
     */
    public static final Executor Io = ThreadPools.ioPool.get();

    private RxExecutors() {
    }

    /**
     * Delayed work on a worker of Schedulers.computation(); the worker ends after the one run, and
     * unsubscribing the returned worker cancels a run that has not started.
     */
    public static final class Computation {

        private Computation() {
        }

        public static Subscription delay(final Action0 action, long delay, TimeUnit unit) {
            final Scheduler.Worker worker = Schedulers.computation().createWorker();
            worker.schedule(new Action0() {
                @Override
                public void call() {
                    try {
                        action.call();
                    } finally {
                        // This is in finally so the worker is released even when the action
                        // throws.
                        worker.unsubscribe();
                    }
                }
            }, delay, unit);
            // The worker itself serves as the Subscription. Unsubscribing it before the delay ends
            // means the action never runs.
            return worker;
        }

        /**
         * Wraps the Runnable in an Action0 so both forms share one scheduling path.
         */
        public static Subscription delay(final Runnable runnable, long delay, TimeUnit unit) {
            return delay(new Action0() {
                @Override
                public void call() {
                    runnable.run();
                }
            }, delay, unit);
        }
    }
}
