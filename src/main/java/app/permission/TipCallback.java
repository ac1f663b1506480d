/*
 * Passed to the requester's own rationale UI when a permission was denied earlier. onCancel ends
 * the request through dispatchResult with the results captured when it was built. onProceed asks
 * the system again for the same permissions.
 */
package app.permission;

import android.app.Activity;
import android.util.Log;

// ShouldShowRequestPermissionRationale为true,说明之前已拒绝过,需弹框提示等待用户确认
public class TipCallback implements PermissionHelper.RationaleCallback {
    public final PermissionHelper helper;
    public final Activity activity;
    public final String[] permissions;
    public final int[] grantResults;

    public TipCallback(PermissionHelper helper, Activity activity, String[] permissions, int[] grantResults) {
        this.helper = helper;
        this.activity = activity;
        this.permissions = permissions;
        this.grantResults = grantResults;
    }

    @Override
    public void onCancel() {
        Log.i("PermissionUtils", "cancel: 用户不同意去授权");
        PermissionHelper.dispatchResultFor(this.helper, this.activity, this.permissions, this.grantResults);
    }

    @Override
    public void onProceed() {
        Log.i("PermissionUtils", "proceed:用户同意去授权");
        final PermissionHelper permissionHelper = this.helper;
        // The request code is read from the helper at this moment, so the answer is matched in
        // onRequestPermissionsResult; the same path is used by the default dialog's grant button.
        PermissionHelper.requestPermissionsFor(permissionHelper, this.activity, PermissionHelper.getRequestCode(permissionHelper), this.permissions);
    }
}
