/*
 * RxJava scheduler hook that backs the IO and computation schedulers with executors from
 * ThreadPools; each call wraps the executor it gets in a new Scheduler through Schedulers.from.
 */
package app.rx.binding;

import app.thread.ThreadPools;

import rx.plugins.RxJavaSchedulersHook;
import rx.schedulers.Schedulers;
import rx.Scheduler;

/**
 * RxJava调度器的钩子，让计算和IO调度使用ThreadPools中的线程池.
 * 当有相关代码调用这里重写的方法的时候，会调用这两个方法.
 */
public final class MainThreadSchedulerHook extends RxJavaSchedulersHook {
    @Override
    public Scheduler getIOScheduler() {
        return Schedulers.from(ThreadPools.ioPool.get());
    }

    @Override
    public Scheduler getComputationScheduler() {
        return Schedulers.from(ThreadPools.computationPool.get());
    }
}
