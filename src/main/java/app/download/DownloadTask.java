/*
 * Holds one download's target, request and state, shared between the thread that starts the
 * download and the pool thread that runs it. It also converts itself to and from a download_table
 * row. Downloader creates the task and attaches its worker. The worker's run then moves the state
 * and calls the listener.
 */
package app.download;

import android.content.ContentValues;
import android.database.Cursor;

import app.core.lib.network.http.request.DownloadRequest;

import java.io.File;

/**
 * One file being downloaded: where it goes, its request, its listener and its state
 * (0 waiting, 1 running, 4 finished, 5 failed).
 */
public class DownloadTask {
    public static final int STATE_WAITING = 0;
    public static final int STATE_RUNNING = 1;
    public static final int STATE_FINISHED = 4;
    public static final int STATE_FAILED = 5;

    private final String fileName;
    private final String taskKey;
    private final String folder;
    private final DownloadRequest request;
    /**
     * listener, state and worker are volatile because they are set on the caller's thread and read
     * on the pool thread while the download runs. Downloader may also swap the listener of a task
     * that is already running.
     */
    private volatile BaseDownloadListener listener;
    private volatile int state = STATE_WAITING;
    private volatile DownloadWorker worker;

    public DownloadTask(String fileName, String taskKey, String folder, DownloadRequest request, BaseDownloadListener listener) {
        this.fileName = fileName;
        this.taskKey = taskKey;
        this.folder = folder;
        this.request = request;
        this.listener = listener;
    }

    public String getFileName() {
        return fileName;
    }

    public String getTaskKey() {
        return taskKey;
    }

    public String getFolder() {
        return folder;
    }

    public DownloadRequest getRequest() {
        return request;
    }

    public BaseDownloadListener getListener() {
        return listener;
    }

    public void setListener(BaseDownloadListener listener) {
        this.listener = listener;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /** The worker that runs this task on the downloader's pool; null until the task is started. */
    public DownloadWorker getWorker() {
        return worker;
    }

    public void setWorker(DownloadWorker worker) {
        this.worker = worker;
    }

    /**
     * Returns a new File on each call, built from folder and fileName; folder /data/dl with
     * fileName a.apk gives /data/dl/a.apk. Downloader compares these with equals, which compares
     * paths, not contents.
     */
    public File getFile() {
        return new File(folder, fileName);
    }

    /** The task as a row of download_table (DownloadHelper). */
    public static ContentValues getContentValues(DownloadTask task) {
        ContentValues values = new ContentValues();
        values.put("taskKey", task.getTaskKey());
        values.put("fileName", task.getFileName());
        values.put("folder", task.getFolder());
        // A task without a request is stored with a null url, and parseCursorToBean then restores
        // it without one.
        values.put("url", task.getRequest() == null ? null : task.getRequest().getUrl());
        values.put("state", task.getState());
        return values;
    }

    /** A task read back from a row of download_table; it has no listener until one is set. */
    public static DownloadTask parseCursorToBean(Cursor cursor) {
        // getColumnIndexOrThrow throws IllegalArgumentException for a missing column, so the
        // cursor must include url, fileName, taskKey, folder and state.
        String url = cursor.getString(cursor.getColumnIndexOrThrow("url"));
        DownloadTask task = new DownloadTask(cursor.getString(cursor.getColumnIndexOrThrow("fileName")),
                cursor.getString(cursor.getColumnIndexOrThrow("taskKey")),
                cursor.getString(cursor.getColumnIndexOrThrow("folder")),
                url == null ? null : new DownloadRequest(url),
                BaseDownloadListener.EMPTY);
        // The state comes back exactly as stored, so a row saved while running reads back as
        // STATE_RUNNING (1) even though the task has no worker.
        task.setState(cursor.getInt(cursor.getColumnIndexOrThrow("state")));
        return task;
    }
}
