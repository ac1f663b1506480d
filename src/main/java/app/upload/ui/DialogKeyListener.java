/*
 * Handles the Back key for an UploadDialog: it reports REASON_BACK to the dialog's dismiss
 * listener and dismisses the dialog if it is showing.
 */
package app.upload.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 返回键处理
 */
public class DialogKeyListener implements DialogInterface.OnKeyListener {

    public final UploadDialog dialog;

    public DialogKeyListener(UploadDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Events with a nonzero repeat count, produced while the key is held, are ignored.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && keyEvent.getRepeatCount() == 0) {
            if (UploadDialog.getListener(dialog) != null) UploadDialog.getListener(dialog).onDismissed(UploadDialog.REASON_BACK);

            if (dialog.isShowing()) dialogInterface.dismiss();
        }

        // Returning false leaves the event unconsumed, so the dialog's default key handling still
        // runs.
        return false;
    }
}
