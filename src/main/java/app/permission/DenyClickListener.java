/*
 * Handles the Cancel button of the app-settings dialog shown after a "no tip again" denial. It
 * ends the request through dispatchResult, using the helper's stored grant results.
 */
package app.permission;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;

public class DenyClickListener implements DialogInterface.OnClickListener {

    public final PermissionHelper helper;
    public final Activity activity;
    public final String[] permissions;

    public DenyClickListener(PermissionHelper helper, Activity activity, String[] permissions) {
        this.helper = helper;
        this.activity = activity;
        this.permissions = permissions;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Log.i("PermissionUtils", "cancel: 用户不同意去授权");
        final PermissionHelper permissionHelper = this.helper;
        // The helper field is read only when the button is pressed, not when this listener is
        // built.
        PermissionHelper.dispatchResultFor(permissionHelper, this.activity, this.permissions, PermissionHelper.getGrantResults(permissionHelper));
    }
}
