/*
 * Runnable that shows an integer progress as a percentage on the manager's dialog; for example, 42
 * becomes the status text "42%". Without a dialog it does nothing.
 */
package app.logupload;

import com.quavatro.ingkee.log.upload.manager.IKLogUploadManager;

public class ProgressUpdater implements Runnable {

    public final IKLogUploadManager manager;
    public final int progress;

    public ProgressUpdater(IKLogUploadManager manager, int progress1) {
        this.manager = manager;
        progress = progress1;
    }

    @Override
    public void run() {
        if (IKLogUploadManager.getDialog(manager) != null) {
            IKLogUploadManager.getDialog(manager).setStatusText(progress + "%");
        }
    }
}
