/*
 * Handles the positive button of the default rationale dialog by asking the system again for the
 * same permissions.
 */
package app.permission;

import android.app.Activity;
import android.content.DialogInterface;

public class GrantClickListener implements DialogInterface.OnClickListener {

    public final PermissionHelper helper;
    public final Activity activity;
    public final String[] permissions;

    public GrantClickListener(PermissionHelper helper, Activity activity, String[] permissions) {
        this.helper = helper;
        this.activity = activity;
        this.permissions = permissions;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final PermissionHelper permissionHelper = this.helper;
        // The request code is read from the helper, so the answer is matched by
        // onRequestPermissionsResult.
        PermissionHelper.requestPermissionsFor(permissionHelper, this.activity, PermissionHelper.getRequestCode(permissionHelper), this.permissions);
    }
}
