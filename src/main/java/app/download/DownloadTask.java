package app.download;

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
    private volatile BaseDownloadListener listener;
    private volatile int state = STATE_WAITING;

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

    public File getFile() {
        return new File(folder, fileName);
    }
}
