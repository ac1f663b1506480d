/*
 * Runnable that shows the manager's current upload dialog when one has been set and otherwise does
 * nothing.
 */
package app.logupload;

import com.quavatro.ingkee.log.upload.manager.IKLogUploadManager;

public class ShowDialogTask implements Runnable {

    public final IKLogUploadManager manager;

    public ShowDialogTask(IKLogUploadManager manager1) {
        manager = manager1;
    }

    @Override
    public void run() {
        if (IKLogUploadManager.getDialog(manager) != null) {
            IKLogUploadManager.getDialog(manager).show();
        }
    }
}
