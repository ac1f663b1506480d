/*
 * Runnable that dismisses the manager's current upload dialog and does nothing when no dialog has
 * been set.
 */
package app.logupload;

import com.quavatro.ingkee.log.upload.manager.IKLogUploadManager;

public class DismissDialogTask implements Runnable {

    public final IKLogUploadManager manager;

    public DismissDialogTask(IKLogUploadManager manager1) {
        manager = manager1;
    }

    @Override
    public void run() {
        if (IKLogUploadManager.getDialog(manager) != null) {
            IKLogUploadManager.getDialog(manager).dismiss();
        }
    }
}
