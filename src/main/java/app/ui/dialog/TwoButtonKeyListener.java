package app.ui.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Back-key handler installed by TwoButtonDialog.
 */
public class TwoButtonKeyListener implements DialogInterface.OnKeyListener {
    public final TwoButtonDialog dialog;

    public TwoButtonKeyListener(TwoButtonDialog dialog) {
        this.dialog = dialog;
    }

    @Override // android.content.DialogInterface.OnKeyListener
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Key code 4 is back. Only the first press is handled, and dismissOnBack is read on every
        // key event.
        if (keyCode == 4 && event.getRepeatCount() == 0 && this.dialog.isShowing() && !this.dialog.dismissOnBack) {
            dialog.dismiss();
            return false;
        }
        return false;
    }
}
