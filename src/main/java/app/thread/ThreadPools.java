/*
 * Holds process-wide executors and a looper thread in memoizing suppliers, so every caller shares
 * whatever the first get() built.
 */
package app.thread;

import android.os.HandlerThread;

import com.quavatro.ingkee.base.utils.guava.Suppliers;

import app.util3.function.Supplier;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's shared threads, each made on first use: an unbounded pool for blocking io, a pool
 * sized to the processors for computation, and one started HandlerThread whose looper runs
 * light work.
 */
public final class ThreadPools {

    public static final Supplier<ExecutorService> ioPool = Suppliers.memoize(
            () -> Executors.newCachedThreadPool(namedThreads("io")));

    /**
     * There are at least two threads even with a single processor; with 8 processors there are 8.
     */
    public static final Supplier<ExecutorService> computationPool = Suppliers.memoize(
            () -> Executors.newFixedThreadPool(
                    Math.max(2, Runtime.getRuntime().availableProcessors()),
                    namedThreads("computation")));

    public static final Supplier<HandlerThread> lightWorkThread = Suppliers.memoize(() -> {
        HandlerThread thread = new HandlerThread("light-work");
        // The thread is started before it is handed out, because a HandlerThread has a looper only
        // once it runs.
        thread.start();
        return thread;
    });

    private ThreadPools() {
    }

    private static ThreadFactory namedThreads(final String prefix) {
        // Each factory has its own counter, so threads are named io-1, io-2, computation-1 and so
        // on. Daemon threads do not keep the JVM from exiting.
        final AtomicInteger count = new AtomicInteger();
        return runnable -> {
            Thread thread = new Thread(runnable, prefix + "-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
    }
}
