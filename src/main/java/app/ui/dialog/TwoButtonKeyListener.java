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
        // Only the first press is handled; while dismissOnBack is false, back dismisses the dialog.
        // The flag is read on every key event.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && this.dialog.isShowing() && !this.dialog.dismissOnBack) {
            dialog.dismiss();
            return false;
        }
        return false;
    }
}
