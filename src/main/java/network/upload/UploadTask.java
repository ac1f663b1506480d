/*
 * Mutable record of one upload: its tag, request, progress figures, state, executor and listener.
 * UploadAsyncTask and its progress callback write speed, state and lengths into it, and
 * UploadHandler reads the state to choose callbacks. setRequest also fills totalLength from the
 * request.
 */
package network.upload;

import network.http.request.HttpRequest;

/**
 * 上传请求执行任务
 */
public class UploadTask {

    public String id;
    public String tag;
    public float progress;
    public long totalLength;
    public long uploadedLength;
    public long speed;
    /**
     * Holds one of the UploadManager STATE constants; a new task starts at 0, which is STATE_IDLE.
     */
    public int state;
    public HttpRequest request;
    /**
     * Set only after the UploadAsyncTask constructor has already started execution.
     */
    public UploadAsyncTask executor;
    public ResponseListener listener;

    public UploadTask() {
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setId(String id) {
        this.id = id;
    }

    public float getProgress() {
        return progress;
    }

    public HttpRequest getRequest() {
        return request;
    }

    public int getState() {
        return state;
    }


    @Override
    public boolean equals(Object obj) {
        if (obj == null || (!(obj instanceof UploadTask))) {
            return false;
        }
        UploadTask newTask = (UploadTask) obj;
        // Equality is by id alone, regardless of state, tag or request.
        return this.getId().equals(newTask.getId());
    }

    public UploadAsyncTask getExecutor() {
        return executor;
    }

    public String getTag() {
        return tag;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public long getUploadedLength() {
        return uploadedLength;
    }

    public String getId() {
        return id;
    }

    public void clearListener() {
        listener = null;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public void setTotalLength(long totalLength) {
        this.totalLength = totalLength;
    }

    public void setUploadedLength(long uploadedSize) {
        this.uploadedLength = uploadedSize;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    public long getSpeed() {
        return speed;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * 设置请求
     */
    public void setRequest(HttpRequest request) {
        this.request = request;
        // The request must be non-null, because its length is read immediately.
        setTotalLength(this.request.getLength());
    }

    public void setExecutor(UploadAsyncTask executor) {
        this.executor = executor;
    }

    public ResponseListener getListener() {
        return listener;
    }

    public void setListener(ResponseListener listener) {
        this.listener = listener;
    }

}
