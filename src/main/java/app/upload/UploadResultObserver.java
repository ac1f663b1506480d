/*
 * Reacts to the dialog's upload result: a non-null SUCCESS result passes its data as the url to
 * the callback's onSuccess, anything else calls onFailure, and in both cases the dialog is then
 * dismissed.
 */
package app.upload;

import com.wellara.gaia.rmbasecomponent.http.Status;

import app.common.result.ApiResult;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

public class UploadResultObserver implements Observer<ApiResult> {

    public final UploadDialogFragment dialog;

    public UploadResultObserver(UploadDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onChanged(@Nullable ApiResult apiResult) {
        if (apiResult != null && apiResult.status == Status.SUCCESS) {
            if (UploadDialogFragment.getCallback(dialog) != null) {
                // The data is cast to String; on success the subscribers store the extracted url
                // there.
                UploadDialogFragment.getCallback(dialog).onSuccess((String) apiResult.data);
            }
        } else {
            if (UploadDialogFragment.getCallback(dialog) != null) {
                UploadDialogFragment.getCallback(dialog).onFailure();
            }
        }
        dialog.dismissSafely();
    }
}
