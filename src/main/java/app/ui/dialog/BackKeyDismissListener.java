/*
 * Dismisses the dialog that sent the event on a first back-key event, while the bound
 * TwoButtonDialog is showing and its dismissOnBack flag is false.
 */
package app.ui.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Key listener tied to one TwoButtonDialog. Its back-key handling depends on that dialog's
 * dismissOnBack flag.
 */
public class BackKeyDismissListener implements DialogInterface.OnKeyListener {

    public final TwoButtonDialog dialog;

    public BackKeyDismissListener(TwoButtonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getRepeatCount() == 0
                        && this.dialog.isShowing() && !this.dialog.dismissOnBack) {
                    dialog.dismiss();
                }
                break;

            default:
                break;
        }
        // Returning false leaves every key unconsumed, back included, so the dialog's default key
        // handling still runs.
        return false;
    }
}
