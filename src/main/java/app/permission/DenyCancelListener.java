/*
 * Handles dismissal of the default app-settings dialog shown after a "no tip again" denial. It
 * forwards the permissions with the helper's stored grant results, so the request ends through
 * dispatchResult.
 */
package app.permission;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;

public class DenyCancelListener implements DialogInterface.OnCancelListener {

    public final PermissionHelper helper;
    public final Activity activity;
    public final String[] permissions;

    public DenyCancelListener(PermissionHelper helper, Activity activity, String[] permissions) {
        this.helper = helper;
        this.activity = activity;
        this.permissions = permissions;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Log.i("PermissionUtils", "cancel: 用户不同意去授权");
        final PermissionHelper permissionHelper = this.helper;
        // The results are read from the helper when the dialog is dismissed, so they are the last
        // ones set by request or onActivityResult.
        PermissionHelper.dispatchResultFor(permissionHelper, this.activity, this.permissions, PermissionHelper.getGrantResults(permissionHelper));
    }
}
