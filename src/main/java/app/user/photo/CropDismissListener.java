/*
 * Dismiss listener for the crop dialog. It tells the pick callback the dialog closed, passing the
 * result code it was built with, and ignores a null callback.
 */
package app.user.photo;

import android.content.DialogInterface;

import app.user.photo.callback.PhotoPickCallback;

public final class CropDismissListener implements DialogInterface.OnDismissListener {
    public final PhotoPickCallback resultCallback;
    public final int resultCode;

    public CropDismissListener(PhotoPickCallback resultCallback, int resultCode) {
        this.resultCallback = resultCallback;
        this.resultCode = resultCode;
    }

    @Override public void onDismiss(DialogInterface dialog) {
        PhotoPickCallback callback = resultCallback;
        if(callback != null){
            callback.onDialogDismiss(resultCode);
        }
    }
}
