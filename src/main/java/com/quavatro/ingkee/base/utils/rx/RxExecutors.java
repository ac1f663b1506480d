package com.quavatro.ingkee.base.utils.rx;

import java.util.concurrent.Executor;

import app.thread.ThreadPools;

/**
 * Shared executors: Io is the app's IO pool.
 */
public final class RxExecutors {

    public static final Executor Io = ThreadPools.ioPool.get();

    private RxExecutors() {
    }
}
