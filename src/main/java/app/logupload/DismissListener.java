/*
 * Dialog dismiss listener that tells the manager's upload listener, if there is one, that the
 * upload has ended. It reaches the manager through the callback that installed it.
 */
package app.logupload;

import android.content.DialogInterface;

import com.quavatro.ingkee.log.upload.manager.IKLogUploadManager;

public class DismissListener implements DialogInterface.OnDismissListener {

    public final UploadStartCallback callback;

    public DismissListener(UploadStartCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (IKLogUploadManager.getUploadListener(callback.manager) != null) {
            IKLogUploadManager.getUploadListener(callback.manager).onUploadEnd();
        }
    }
}
