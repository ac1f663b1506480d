/*
 * Collects a title, a message, button labels and a callback through chained setters. On the first
 * show() it builds a non-cancelable AlertDialog from them and reuses that dialog afterwards.
 */
package app.face.verify.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The face-verify pages' two-button dialog: a title, a message, a positive button (try again) and a
 * negative one (give up), told to the callback.
 */
public class VerifyDialog {
    public interface PermissionDialogCallback {
        void onCancel();

        void onRetry();
    }

    private final Context context;
    private String title;
    private String message;
    private String positiveText;
    private String negativeText;
    private PermissionDialogCallback callback;
    private AlertDialog dialog;

    public VerifyDialog(Context context) {
        this.context = context;
    }

    public VerifyDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public VerifyDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public VerifyDialog setPositiveText(String text) {
        this.positiveText = text;
        return this;
    }

    public VerifyDialog setNegativeText(String text) {
        this.negativeText = text;
        return this;
    }

    public VerifyDialog setCallback(PermissionDialogCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * The dialog is built only once, so setters called after the first show() do not change it and
     * must be called before. Back presses and outside taps do not close it; only the two buttons
     * do, and AlertDialog closes it after the button's listener runs.
     */
    public void show() {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(false)
                    .setPositiveButton(positiveText, (d, which) -> {
                        // With no callback set, a button only closes the dialog.
                        if (callback != null) {
                            callback.onRetry();
                        }
                    })
                    .setNegativeButton(negativeText, (d, which) -> {
                        if (callback != null) {
                            callback.onCancel();
                        }
                    })
                    .create();
        }
        dialog.show();
    }

    /**
     * Does nothing if show() was never called.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
