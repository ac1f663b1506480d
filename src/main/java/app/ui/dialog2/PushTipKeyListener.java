/*
 * Key handler for PushTipDialog that dismisses it on a back event with repeat count 0 while it is
 * showing and keyDismissEnabled is false.
 */
package app.ui.dialog2;

import android.content.DialogInterface;
import android.view.KeyEvent;

public class PushTipKeyListener implements DialogInterface.OnKeyListener {
        public final PushTipDialog dialog;

        public PushTipKeyListener(PushTipDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public boolean onKey(DialogInterface dialog2, int keyCode, KeyEvent event) {
            // back key dismisses the dialog unless the flag is set
            if (!(keyCode != KeyEvent.KEYCODE_BACK || event.getRepeatCount() != 0 || !this.dialog.isShowing() || this.dialog.keyDismissEnabled)) {
                dialog2.dismiss();
            }
            // Returning false leaves the event unconsumed, so the dialog's default key handling
            // still runs.
            return false;
        }
    }
