/*
 * Error handler for the upload request that reports failure code 1 to the manager and returns null
 * in place of a response.
 */
package app.logupload;

import com.quavatro.ingkee.log.upload.manager.IKLogUploadManager;
import com.quavatro.ingkee.network.http.responser.RspUpLoad;

import app.net.http2.ErrorLogFunc;

public class UploadErrorHandler extends ErrorLogFunc<RspUpLoad> {

    public final IKLogUploadManager manager1;

    public UploadErrorHandler(IKLogUploadManager manager) {
        manager1 = manager;
    }

    @Override
    public RspUpLoad handleError(Throwable throwable) {
        IKLogUploadManager.notifyFailure(manager1, 1);
        return null;
    }
}
