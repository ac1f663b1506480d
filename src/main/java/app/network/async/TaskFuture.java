/*
 * Future around the task's worker whose done hook passes the outcome to AsyncTask2 for posting on
 * the main thread.
 */
package app.network.async;

import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * 任务结束后把结果投递到主线程
 */
public class TaskFuture extends FutureTask {

    public final AsyncTask2 task;

    public TaskFuture(AsyncTask2 task, Callable callable) {
        super(callable);
        this.task = task;
    }

    @Override
    public void done() {
        // get() returns at once because done runs after completion. A failure or cancellation
        // sends null, which setResult drops if the worker had already started.
        try {
            AsyncTask2.setResult(task, get());
        } catch (InterruptedException e) {
            Log.w(AsyncTask2.TAG, e.getMessage());
        } catch (ExecutionException e) {
            Log.e("ACNetwork", Log.getStackTraceString(new IllegalArgumentException("An error occured while executing doInBackground():" + e.getMessage())));
            AsyncTask2.setResult(task, null);
        } catch (CancellationException e) {
            AsyncTask2.setResult(task, null);
        }
    }
}
