/*
 * Process-wide holder for the upload task list, the shared UploadHandler and the UploadPool.
 * upload builds an idle UploadTask from a tag and request, adds it to the list, and creates an
 * UploadAsyncTask whose constructor starts the upload on the pool. The STATE constants are the
 * values UploadAsyncTask and UploadHandler exchange.
 */
package network.upload;

import android.util.Log;

import network.http.request.HttpRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UploadManager {

    public static final String TAG = "r";

    public static UploadManager instance;

    public UploadManager() {
        Log.d(TAG, "UploadManager");
        tasks = Collections.synchronizedList(new ArrayList<UploadTask>());
        handler = new UploadHandler();
        pool = new UploadPool();
    }

    /**
     * Double-checked lazy creation: the first caller to find no instance builds it under the class
     * lock.
     */
    public static UploadManager getInstance() {
        if (instance == null) {
            synchronized (UploadManager.class) {
                if (instance == null) {
                    instance = new UploadManager();
                }
            }
        }
        return instance;
    }

    public List<UploadTask> tasks;
    public UploadHandler handler;
    public UploadPool pool;


    public static final int STATE_IDLE = 0;

    public static final int STATE_FINISHED = 1;

    public static final int STATE_RUNNING = 2;

    public static final int STATE_SUCCESS = 3;

    public static final int STATE_FAILED = 4;

    /**
     * start to upload
     */
    public synchronized <T> void upload(String tag, HttpRequest request, ResponseListener<T> listener) {
        UploadTask task = new UploadTask();
        task.setTag(tag);
        task.setState(STATE_IDLE);
        task.setRequest(request);

        tasks.add(task);

        // The task is in the list before its executor starts, and setExecutor runs only after the
        // upload has already begun.
        task.setExecutor(new UploadAsyncTask(task, listener));
    }

    public synchronized UploadHandler getHandler() {
        return handler;
    }

    public synchronized UploadPool getPool() {
        return pool;
    }

    public synchronized List<UploadTask> getTasks() {
        return tasks;
    }
}
