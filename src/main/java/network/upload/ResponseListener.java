/*
 * Base callback for one upload task. parseResponse turns the OkHttp Response into a T on the
 * worker thread, and UploadHandler later routes onStateChange, onSuccess and onFailure by task
 * state. onStart and onRetry default to doing nothing, and tag is free caller data.
 */
package network.upload;

import okhttp3.Response;

/**
 * 解析返回包
 */
public abstract class ResponseListener<T> {
    public static final ResponseListener EMPTY = new NoOpListener();

    public Object tag;


    public ResponseListener() {
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public abstract T parseResponse(Response response) throws Exception;

    /**
     * 表示响应开始的时间<br>
     */
    public void onStart(UploadTask task) {
    }

    /**
     * 请求失败回调
     *
     * @param error 异常
     */
    public abstract void onFailure(UploadTask task, String message, Exception error);

    /**
     * 解析成功后数据回调
     *<br>
     * @param t 待解析的数据
     */
    public abstract void onSuccess(T t);

    public abstract void onStateChange(UploadTask task);

    public void onRetry(UploadTask task) {
    }
}
