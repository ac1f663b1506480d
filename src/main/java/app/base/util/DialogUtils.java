/*
 * Shows or dismisses a dialog only when that changes its state. The call is skipped when the
 * dialog's context is a finishing activity, and any throwable from show or dismiss is swallowed,
 * so callers never see a failure.
 */
package app.base.util;

import android.app.Activity;
import android.app.Dialog;

public class DialogUtils {

    public static void dismissSafely(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            // Only an activity context can be checked for finishing; a dialog on any other context
            // goes straight to the call.
            if (dialog.getContext() instanceof Activity) {
                Activity activity = (Activity) dialog.getContext();
                if (activity.isFinishing()) {
                    return;
                }
            }
            try {
                dialog.dismiss();
            } catch (Throwable e) {

            }
        }
    }

    public static void showSafely(Dialog dialog) {
        // A dialog that is already showing is left alone, so repeated calls do not show it again.
        if (dialog != null && !dialog.isShowing()) {
            if (dialog.getContext() instanceof Activity) {
                Activity activity = (Activity) dialog.getContext();
                if (activity.isFinishing()) {
                    return;
                }
            }
            try {
                dialog.show();
            } catch (Throwable e) {

            }
        }
    }
}
