/*
 * Thread factory for the background executor: it names each new thread with a running counter and
 * reports the thread to CommandExecutors as the current worker thread.
 */
package gaia.command;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import androidx.annotation.NonNull;

public class ManagerThreadFactory implements ThreadFactory {
    public final CommandExecutors owner;
    public int threadCount;
    /**
     * Instantiates a new thread factory.
     */
    public ManagerThreadFactory(CommandExecutors owner) {
        this.owner = owner;
        threadCount = 0;
    }

    @Override
    public Thread newThread(@NonNull Runnable runnable) {
        Thread thread = Executors.defaultThreadFactory().newThread(runnable);
        // The first thread is named CommandManager-TaskExecutor-thread-0, and the next ends in 1.
        thread.setName(("CommandManager-TaskExecutor-thread-" + threadCount));
        threadCount += 1;
        // Overwritten on each new thread, so it tracks the latest one.
        owner.workerThread = thread;
        return thread;
    }
}
