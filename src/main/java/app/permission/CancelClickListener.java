/*
 * Handles the Cancel button of the default rationale dialog. It logs the refusal and passes the
 * permissions and the grant results captured when the dialog was built to the helper's result
 * dispatch.
 */
package app.permission;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;

public class CancelClickListener implements DialogInterface.OnClickListener {

    public final PermissionHelper helper;
    public final Activity activity;
    public final String[] permissions;
    public final int[] grantResults;

    public CancelClickListener(PermissionHelper helper, Activity activity, String[] permissions, int[] grantResults) {
        this.helper = helper;
        this.activity = activity;
        this.permissions = permissions;
        this.grantResults = grantResults;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Log.i("PermissionUtils", "cancel: 用户不同意去授权");
        // It uses the results from when the dialog was created, not the helper's current field.
        PermissionHelper.dispatchResultFor(this.helper, this.activity, this.permissions, this.grantResults);
    }
}
