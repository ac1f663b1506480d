/*
 * Runnable that starts the upload off the main thread with the values captured by an
 * UploadStartCallback. Its context comes from a weak reference and can be null by then.
 */
package app.logupload;

import android.content.Context;

import com.quavatro.ingkee.log.upload.manager.IKLogUploadManager;

public class UploadRunnable implements Runnable {

    public final UploadStartCallback callback;

    public UploadRunnable(UploadStartCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        IKLogUploadManager.startUpload(callback.manager, (Context) callback.contextRef.get(), callback.logName, callback.logDesc, callback.files);
    }
}
