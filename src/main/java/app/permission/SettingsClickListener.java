/*
 * Handles the positive button of the default deny dialog by opening this app's details page in
 * system settings. The result comes back through the helper's onActivityResult under the saved
 * request code.
 */
package app.permission;

import android.app.Activity;
import android.content.DialogInterface;

public class SettingsClickListener implements DialogInterface.OnClickListener {

    public final PermissionHelper helper;
    public final Activity activity;
    public final int requestCode;

    public SettingsClickListener(PermissionHelper helper, Activity activity, int requestCode) {
        this.helper = helper;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.helper.openAppSettings(this.activity, this.requestCode);
    }
}
