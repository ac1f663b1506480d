/*
 * Handles dismissal of the default rationale dialog, such as Back or tapping outside. This ends
 * the request the same way as Cancel, by forwarding the results captured at construction to
 * dispatchResultFor.
 */
package app.permission;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;

public class CancelRequestListener implements DialogInterface.OnCancelListener {
    public final PermissionHelper helper;
    public final Activity activity;
    public final String[] permissions;
    public final int[] grantResults;

    public CancelRequestListener(PermissionHelper helper, Activity activity, String[] permissions, int[] grantResults) {
        this.helper = helper;
        this.activity = activity;
        this.permissions = permissions;
        this.grantResults = grantResults;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Log.i("PermissionUtils", "cancel: 用户不同意去授权");
        // Cancel and dismiss both end here, so the requester sees one outcome either way.
        PermissionHelper.dispatchResultFor(this.helper, this.activity, this.permissions, this.grantResults);
    }
}
