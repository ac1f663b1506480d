/*
 * Builds fixed-size pools whose threads all come from a caller-given ThreadFactory.
 */
package app.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Makes the app's own executors.
 */
public final class ExecutorFactory {

    private ExecutorFactory() {
    }

    /** A pool of a fixed number of threads from the given factory. */
    public static ExecutorService newFixedPool(int threads, ThreadFactory factory) {
        // Executors throws IllegalArgumentException when threads is below 1. Tasks beyond the
        // thread count wait in an unbounded queue.
        return Executors.newFixedThreadPool(threads, factory);
    }
}
