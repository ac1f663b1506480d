/*
 * Runnable that closes a failed upload in the UI: it dismisses the manager's dialog if one is
 * present, then shows a short toast chosen by errorType.
 */
package app.logupload;

import android.widget.Toast;

import com.quavatro.ingkee.log.upload.manager.IKLogUploadManager;

public class ToastErrorTask implements Runnable {

    public final IKLogUploadManager manager;
    public final int errorType;

    public ToastErrorTask(IKLogUploadManager manager1, int errorType1) {
        manager = manager1;
        errorType = errorType1;
    }

    @Override
    public void run() {
        if (IKLogUploadManager.getDialog(manager) != null) {
            IKLogUploadManager.getDialog(manager).dismiss();
        }
        if (IKLogUploadManager.getContext(manager) != null) {
            // 0 selects the compression-failure message and 1 the upload-failure message; any
            // other value shows no toast, though the dialog is still dismissed.
            if (errorType == 0) {
                Toast.makeText(IKLogUploadManager.getContext(manager), "压缩失败，请重试...", Toast.LENGTH_SHORT).show();
            } else if (errorType == 1) {
                Toast.makeText(IKLogUploadManager.getContext(manager), "上传失败，请重试...", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
