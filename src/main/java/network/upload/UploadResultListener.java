package network.upload;

import com.quavatro.ingkee.network.http.responser.RspUpLoad;

/**
 * Caller-facing callbacks. Only onStart has a default body.
 */
public abstract class UploadResultListener {

    /**
     * start to upload
     *
     * @param callback UploadTask
     */
    public void onStart(UploadTask callback) {
    }

    /**
     * finished to upload
     *
     * @param t RspUpLoad
     */
    public abstract void onSuccess(RspUpLoad t);

    /**
     * failed to upload
     *
     * @param callback UploadTask
     * @param msg      String
     * @param error    Exception
     */
    public abstract void onFailure(UploadTask callback, String msg, Exception error);

    /**
     * changed state of upload
     * @param callback UploadTask
     */
    public abstract void onStateChange(UploadTask callback);

}
