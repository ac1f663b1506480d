/*
 * Creates the download pool lazily with double-checked locking. The volatile field lets callers
 * skip the lock once the pool exists, and the lock stops two first callers from building two
 * pools.
 */
package app.download;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import app.thread.ObservableThreadPool;

/**
 * The downloader's threads: one ObservableThreadPool of a fixed size (daemon threads named
 * "download-N"), made on first use.
 */
public class ThreadPoolManager {
    private final int threads;
    private volatile ObservableThreadPool threadPool;

    public ThreadPoolManager(int threads) {
        this.threads = threads;
    }

    public ObservableThreadPool getThreadPool() {
        if (threadPool == null) {
            synchronized (this) {
                if (threadPool == null) {
                    // The counter belongs to this one pool, so thread names run download-1,
                    // download-2 and so on. Daemon threads do not keep the JVM from exiting.
                    final AtomicInteger count = new AtomicInteger();
                    ThreadFactory factory = runnable -> {
                        Thread thread = new Thread(runnable, "download-" + count.incrementAndGet());
                        thread.setDaemon(true);
                        return thread;
                    };
                    threadPool = new ObservableThreadPool(threads, factory);
                }
            }
        }
        return threadPool;
    }
}
