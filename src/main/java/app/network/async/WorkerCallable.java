/*
 * Background body of AsyncTask2. It marks the task finished so TaskFuture skips its own post,
 * lowers the thread to background priority, runs doInBackground and posts the result.
 */
package app.network.async;

import android.os.Process;

/**
 * 用于包裹异步操作方便做一些额外操作
 */
public class WorkerCallable extends AsyncTask2.TaskWorker {

    public final AsyncTask2 task;

    public WorkerCallable(AsyncTask2 task) {
        this.task = task;
    }

    @Override
    public Object call() throws Exception {
        task.finished.set(true);
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        Object result = task.doInBackground(params);
        return AsyncTask2.postResult(task, result);
    }
}
