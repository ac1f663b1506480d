/*
 * Receives the result of zipping the logs. A zip file is passed to the manager for upload along
 * with the stored context, file name and token. A failure reports code 0 to the manager.
 */
package app.logupload;

import android.content.Context;

import com.quavatro.ingkee.log.upload.manager.IKLogUploadManager;

import java.io.File;

public class UploadCallback implements IKLogUploadManager.ZipResultCallback {

    public final IKLogUploadManager manager;
    public final Context context;
    public final String fileName;
    public final String token;

    public UploadCallback(IKLogUploadManager manager1, Context context1, String fileName1, String token1) {
        manager = manager1;
        context = context1;
        fileName = fileName1;
        token = token1;
    }

    @Override
    public void onSuccess(File file) {
        IKLogUploadManager.uploadZipFile(manager, context, fileName, file, token);
    }

    @Override
    public void onError(Exception exception) {
        IKLogUploadManager.notifyFailure(manager, 0);
        // The session ends here because no upload will follow; without a listener, nothing further
        // is notified.
        if (IKLogUploadManager.getUploadListener(manager) != null) {
            IKLogUploadManager.getUploadListener(manager).onUploadEnd();
        }
    }
}
