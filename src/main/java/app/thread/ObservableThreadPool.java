/*
 * Fixed pool that reports each task's start and end to registered listeners. It also records which
 * tasks it was given and has not yet finished, so that a listener can be registered for one task
 * without missing its end. execute records the task, beforeExecute and afterExecute notify the
 * listeners, and addListener checks the record under the same lock that afterExecute takes.
 */
package app.thread;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A pool of a fixed number of threads that tells its listeners before and after each runnable it
 * runs (on the pool thread). A listener added for one runnable through
 * {@link #addListener(Listener, Runnable)} is sure to hear that runnable's end.
 */
public class ObservableThreadPool extends ThreadPoolExecutor {

    /** Hears every runnable of the pool start and end. */
    public interface Listener {
        void onBeforeExecute(Thread t, Runnable r);

        void onAfterExecute(Runnable r, Throwable t);
    }

    /**
     * A copy-on-write list, so beforeExecute can iterate it without a lock while other threads add
     * or remove listeners.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    /** Runnables given to the pool whose end the listeners have not yet heard. Guarded by this. */
    private final Set<Runnable> unfinished = new HashSet<>();

    public ObservableThreadPool(int threads, ThreadFactory factory) {
        // Core and maximum sizes are equal and the queue is unbounded, so the pool never grows
        // past threads and extra tasks wait in the queue.
        super(threads, threads, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), factory);
    }

    @Override
    public void execute(Runnable command) {
        // The task is recorded before it is handed over, because a pool thread may run and finish
        // it before super.execute returns, and afterExecute must find it there to remove it.
        synchronized (this) {
            unfinished.add(command);
        }
        try {
            super.execute(command);
        } catch (RuntimeException e) {
            // A rejected task will never run, so its record is dropped before the exception goes
            // on to the caller.
            synchronized (this) {
                unfinished.remove(command);
            }
            throw e;
        }
    }

    @Override
    protected void beforeExecute(Thread t, Runnable r) {
        super.beforeExecute(t, r);
        for (Listener listener : listeners) {
            listener.onBeforeExecute(t, r);
        }
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        Listener[] current;
        // The removal and the listener snapshot happen under the same lock that addListener holds.
        // So a listener added while the task was still recorded is always in this snapshot.
        synchronized (this) {
            unfinished.remove(r);
            current = listeners.toArray(new Listener[0]);
        }
        for (Listener listener : current) {
            listener.onAfterExecute(r, t);
        }
    }

    /**
     * Adds the listener while the runnable is still queued or running here, and answers whether it
     * did: false means the runnable has already finished, so the listener would never hear its end.
     */
    public synchronized boolean addListener(Listener listener, Runnable whileUnfinished) {
        if (!unfinished.contains(whileUnfinished)) {
            return false;
        }
        listeners.add(listener);
        return true;
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }
}
