/*
 * Holds the manager's two execution targets: a main-thread executor that posts to a Handler on the
 * main Looper, and a single-thread background executor whose threads come from
 * ManagerThreadFactory, which records the current thread in workerThread.
 */
package gaia.command;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import androidx.annotation.NonNull;

public class CommandExecutors implements ExecutorProvider {
    public final Handler mainHandler;
    public final Executor mainExecutor;
    public final ExecutorService backgroundExecutor;
    public final ThreadFactory threadFactory;
    /**
     * Written by ManagerThreadFactory on the creating thread, hence volatile; it stays null until
     * the background executor creates its first thread.
     */
    public volatile Thread workerThread;

    public CommandExecutors() {
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.mainExecutor = new MainThreadExecutor(this);
        this.threadFactory = new ManagerThreadFactory(this);
        // A single thread, so background tasks run one at a time in submission order.
        this.backgroundExecutor = Executors.newSingleThreadExecutor(threadFactory);
    }

    @Override
    public Executor getMainExecutor() {
        return this.mainExecutor;
    }

    @Override
    public void postToMain(Runnable runnable) {
        mainHandler.post(runnable);
    }

    @NonNull
    @Override
    public Thread getWorkerThread() {
        return this.workerThread;
    }

    @Override
    public void executeBackground(Runnable runnable) {
        backgroundExecutor.execute(runnable);
    }

    @Override
    public Executor getBackgroundExecutor() {
        return backgroundExecutor;
    }
}
