/*
 * Handles the back key for BaseDialog. On the first press it reports result 1 to the dialog's
 * listener, if one is set, then dismisses the dialog when it is showing. It always returns false,
 * so the event is never consumed.
 */
package app.ui.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

public class BaseDialogKeyListener implements DialogInterface.OnKeyListener {
    public final BaseDialog dialog;

    public BaseDialogKeyListener(BaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override // android.content.DialogInterface.OnKeyListener
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // A repeat count of 0 means only the first press is handled,
        // not auto-repeats.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (BaseDialog.getListener(this.dialog) != null) {
                BaseDialog.getListener(this.dialog).onResult(1);
            }
            if (this.dialog.isShowing()) {
                dialog.dismiss();
                return false;
            }
            return false;
        }
        return false;
    }
}
