/*
 * A ThreadFactory for executors that want named threads. Every thread it makes shares the same
 * priority and daemon setting.
 */
package com.quavatro.ingkee.base.utils.concurrent;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import androidx.annotation.NonNull;

/**
 * Makes threads named "<name>-<n>" with the given priority and daemon flag.
 */
public final class InkeThreadFactory implements ThreadFactory {
    private final String name;
    private final int priority;
    private final boolean daemon;
    /**
     * One atomic counter serves every call, so threads made at the same moment still get distinct
     * numbers. The first thread is numbered 1.
     */
    private final AtomicInteger count = new AtomicInteger();

    public InkeThreadFactory(String name, int priority, boolean daemon) {
        this.name = name;
        this.priority = priority;
        this.daemon = daemon;
    }

    @Override
    public Thread newThread(@NonNull Runnable runnable) {
        // For example, the name "io" gives io-1, then io-2, and so on.
        Thread thread = new Thread(runnable, name + "-" + count.incrementAndGet());
        thread.setPriority(priority);
        thread.setDaemon(daemon);
        return thread;
    }
}
