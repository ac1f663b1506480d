/*
 * Passed to the requester's deny tip after a permission was set to "no tip again". Proceeding
 * opens the app details page with the saved request code, and cancelling passes the denied results
 * to dispatchResult.
 */
package app.permission;

import android.app.Activity;

// 因权限拒绝,且要求不再提示，需引导用户去打开设置页面进行修改
public class ResultCallback implements PermissionHelper.RationaleCallback {

    public final PermissionHelper helper;
    public final Activity activity;
    public final String[] permissions;
    public final int[] grantResults;
    public final int requestCode;

    public ResultCallback(PermissionHelper helper, Activity activity, String[] permissions, int[] grantResults, int requestCode) {
        this.helper = helper;
        this.activity = activity;
        this.permissions = permissions;
        this.grantResults = grantResults;
        this.requestCode = requestCode;
    }

    @Override
    public void onCancel() {
        PermissionHelper.dispatchResultFor(this.helper, this.activity, this.permissions, this.grantResults);
    }

    @Override
    public void onProceed() {
        // The outcome returns through onActivityResult, which checks the permissions again and
        // reports them.
        this.helper.openAppSettings(this.activity, this.requestCode);
    }
}
