/*
 * Confirm handler for a TipDialog: onConfirm dismisses whichever dialog it is handed, and the
 * context given at construction is kept in a public final field.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;

import app.ui.dialog2.TipDialog;

/**
 * Confirm listener of the global tip dialog (DialogHelper.showGlobalTip): confirming closes the
 * dialog.
 */
public final class GlobalTipListener implements TipDialog.OnTipConfirmListener {
    public final Context context;

    public GlobalTipListener(Context context) {
        this.context = context;
    }

    @Override
    public void onConfirm(Dialog dialog) {
        dialog.dismiss();
    }
}
