/*
 * Relays the two outcomes of a VerifyDialog permission prompt to a PermissionHelper rationale
 * callback. On confirm, it dismisses the object returned by FaceVerifyActivity.a(activity) when
 * one is present and calls onProceed. On refusal, it logs an error, passes a message to
 * FaceVerifyActivity.a(activity, ...), does the same dismiss, and calls onCancel.
 */
package app.guide.listeners;

import com.webank.facelight.ui.FaceVerifyActivity;
import com.webank.normal.tools.WLogger;

import app.guide.dialog.VerifyDialog;
import app.permission.PermissionHelper;

public class VerifyPermissionCallback implements VerifyDialog.PermissionDialogCallback {

    public final FaceVerifyActivity activity;
    public final PermissionHelper.RationaleCallback callback;

    public VerifyPermissionCallback(FaceVerifyActivity activity, PermissionHelper.RationaleCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onDialogConfirmed() {
        // The null check skips the dismiss when nothing is returned instead of failing, and the
        // callback below is invoked in either case.
        if (FaceVerifyActivity.a(activity) != null) {
            FaceVerifyActivity.a(activity).dismiss();
        }

        callback.onProceed();
    }

    @Override
    public void onPermissionRefused() {
        WLogger.e("FaceVerifyActivity", "user didnt open permissions!");
        FaceVerifyActivity.a(activity, "用户拒绝打开权限");
        if (FaceVerifyActivity.a(activity) != null) {
            FaceVerifyActivity.a(activity).dismiss();
        }

        callback.onCancel();
    }

}
