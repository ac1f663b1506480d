/*
 * Dismiss listener for the pick dialog. It carries no result code of its own, so it reports the
 * dismissal with a fixed -1, and it skips a null callback.
 */
package app.user.photo;

import android.content.DialogInterface;

import app.user.photo.callback.PhotoPickCallback;

public final class PickDismissListener implements DialogInterface.OnDismissListener {
    public final PhotoPickCallback resultCallback;

    public PickDismissListener(PhotoPickCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    @Override public void onDismiss(DialogInterface dialog) {
        PhotoPickCallback callback = resultCallback;
        if(callback != null){
            callback.onDialogDismiss(-1);
        }
    }
}
