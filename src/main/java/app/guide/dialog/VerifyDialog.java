/*
 * Builds the whole dialog in its constructor from string resources, so callers only create and
 * show it.
 */
package app.guide.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.wellara.gaia.R;

/**
 * The face verification's camera-permission dialog, shown when the camera was refused before: it
 * says why the camera is needed; "去设置" asks for it again, "取消" gives the verification up.
 */
public class VerifyDialog extends AlertDialog {

    /** The two answers of the dialog. */
    public interface PermissionDialogCallback {
        void onDialogConfirmed();

        void onPermissionRefused();
    }

    public VerifyDialog(Context context, PermissionDialogCallback callback) {
        super(context);
        setTitle(R.string.wbcf_tips);
        setMessage(context.getString(R.string.wbcf_open_camera_permission));
        // Not cancelable: back presses and outside taps do nothing, so the user must pick one of
        // the two buttons. Each button calls back and then closes the dialog.
        setCancelable(false);
        // callback is called without a null check, so it must not be null.
        setButton(BUTTON_POSITIVE, context.getString(R.string.wbcf_go_set), (dialog, which) -> callback.onDialogConfirmed());
        setButton(BUTTON_NEGATIVE, context.getString(R.string.wbcf_cancel), (dialog, which) -> callback.onPermissionRefused());
    }
}
