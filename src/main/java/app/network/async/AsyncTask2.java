/*
 * Runs a task body on a pool thread and delivers results and progress on the main looper.
 * executeOnExecutor runs onPreExecute on the calling thread, then submits the FutureTask wrapped
 * in a PriorityRunnable. WorkerCallable runs doInBackground and posts the result; TaskFuture.done
 * posts null only if the worker never started. ResultHandler then calls onPostExecute, or
 * onCancelled if cancel was requested, so a task gets at most one result callback.
 */
package app.network.async;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.quavatro.ingkee.network.http.priority.Priority;

import app.thread.ThreadPools;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 带优先级的异步任务，默认在IO线程池中执行
 */
public abstract class AsyncTask2<Params, Progress, Result> {

    public static final String TAG = "AsyncTask";

    public static final int MESSAGE_POST_RESULT = 0x1;
    public static final int MESSAGE_POST_PROGRESS = 0x2;

    public static final ResultHandler sHandler = new ResultHandler();
    public static final Executor sDefaultExecutor = ThreadPools.ioPool.get();

    /**
     * One-shot guard: a second execute call throws IllegalStateException.
     */
    public volatile boolean executed = false;
    public Priority priority;
    public PriorityRunnable priorityRunnable;

    public final AtomicBoolean cancelled = new AtomicBoolean();
    /**
     * Set by the worker as it starts; it stops TaskFuture.done from posting a second result.
     */
    public final AtomicBoolean finished = new AtomicBoolean();

    public final TaskWorker<Params, Result> worker = new WorkerCallable(this);
    public final FutureTask<Result> future = new TaskFuture(this, worker);


    /**
     * Static bridges that let TaskFuture and WorkerCallable reach the private result methods
     * through a raw AsyncTask2.
     */
    public static void setResult(AsyncTask2 task, Object result) {
        task.sendResult(result);
    }

    public static void finish(AsyncTask2 task, Object result) {
        task.finish(result);
    }

    public static Object postResult(AsyncTask2 task, Object result) {
        task.postResultMessage(result);
        return result;
    }

    public Priority getPriority() {
        return priority;
    }

    public Runnable getRunnable() {
        return priorityRunnable;
    }

    private Result postResultMessage(Result result) {
        sHandler.obtainMessage(MESSAGE_POST_RESULT, new TaskResult<Result>(this, result)).sendToTarget();
        return result;
    }

    /**
     * Skipped once the worker has started, since the worker posts its own result. So if
     * doInBackground throws, no result message is posted at all.
     */
    private void sendResult(Result result) {
        if (!finished.get()) {
            postResultMessage(result);
        }
    }

    /**
     * Runs on the main looper. Cancellation wins even when doInBackground finished normally, and
     * its result goes to onCancelled.
     */
    private void finish(Result result) {
        if (isCancelled()) {
            onCancelled(result);
        } else {
            onPostExecute(result);
        }
    }

    public void setPriority(Priority priority) {
        this.priority = priority;
    }

    public final AsyncTask2<Params, Progress, Result> execute(Params... params) {
        return executeOnExecutor(sDefaultExecutor, params);
    }

    public final boolean isCancelled() {
        return cancelled.get();
    }

    public void onPreExecute() {
    }

    public abstract Result doInBackground(Params... params) throws IOException;

    public void onPostExecute(Result result) {
    }

    public void onCancelled(Result result) {
        onCancelled();
    }

    public void onCancelled() {
    }

    public void onProgressUpdate(Progress... values) {
    }

    /**
     * Dropped after cancel. The values travel as one array and arrive together in onProgressUpdate
     * on the main thread.
     */
    public final void publishProgress(Progress... values) {
        if (!isCancelled()) {
            sHandler.obtainMessage(MESSAGE_POST_PROGRESS, new TaskResult<Progress>(this, values)).sendToTarget();
        }
    }

    /**
     * Sets the flag before cancelling the future, so a result already in flight is routed to
     * onCancelled. Returns false when the future has already completed.
     */
    public final boolean cancel(boolean mayInterruptIfRunning) {
        cancelled.set(true);
        return future.cancel(mayInterruptIfRunning);
    }

    public final Result get() throws InterruptedException, ExecutionException {
        return future.get();
    }

    public final Result get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return future.get(timeout, unit);
    }

    public final AsyncTask2<Params, Progress, Result> executeOnExecutor(Executor exec, Params... params) {
        if (executed) {
            throw new IllegalStateException("Cannot execute task: the task is already executed.");
        }
        executed = true;
        onPreExecute();
        // Params must be stored on the worker before the runnable reaches the executor, because
        // the worker reads them on the pool thread.
        worker.params = params;
        // A null priority becomes NORMAL inside PriorityItem.
        priorityRunnable = new PriorityRunnable(priority, future);
        exec.execute(priorityRunnable);
        return this;
    }

    /**
     * Fire-and-forget runnables share the same pool with no result delivery; this form uses NORMAL
     * priority.
     */
    public static void execute(Runnable runnable) {
        AsyncTask2.execute(runnable, Priority.NORMAL);
    }

    public static void execute(Runnable runnable, Priority priority) {
        sDefaultExecutor.execute(new PriorityRunnable(priority, runnable));
    }

    private static class ResultHandler extends Handler {

        public ResultHandler() {
            super(Looper.getMainLooper());
        }

        @SuppressWarnings({"unchecked"})
        @Override
        public void handleMessage(Message msg) {
            TaskResult result = (TaskResult) msg.obj;
            switch (msg.what) {
                case MESSAGE_POST_RESULT:
                    finish(result.task, result.data[0]);
                    break;
                case MESSAGE_POST_PROGRESS:
                    result.task.onProgressUpdate(result.data);
                    break;
            }
        }
    }

    private static class TaskResult<Data> {

        public final AsyncTask2 task;
        public final Data[] data;

        /**
         * A result is wrapped as a single vararg element read back as data[0]. A progress array is
         * passed through as the array itself.
         */
        public TaskResult(AsyncTask2 task, Data... data) {
            this.task = task;
            this.data = data;
        }
    }

    abstract static class TaskWorker<Params, Result> implements Callable<Result> {
        public Params[] params;
    }
}
