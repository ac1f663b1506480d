/*
 * Adapts the verify screen to PermissionHelper's requester interface by forwarding each hook to
 * one of the activity's a overloads: all-granted goes to a(), the grant check to a(permissions,
 * grantResults), and the rationale step to a(callback).
 */
package app.guide.listeners;

import com.webank.facelight.ui.FaceVerifyActivity;

import app.permission.PermissionHelper;

public class FaceVerifyPermissionHandler implements PermissionHelper.PermissionRequester {
    public FaceVerifyActivity activity;

    public FaceVerifyPermissionHandler(FaceVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAllGranted(String[] permissions) {
        activity.a();
    }

    @Override
    public boolean checkGranted(String[] permissions, int[] grantResults) {
        return activity.a(permissions, grantResults);
    }

    @Override
    public boolean tryShowDenyTip(String[] permissions, int[] grantResults, PermissionHelper.RationaleCallback callback) {
        // Always reports that no deny tip was shown, so this handler never displays one itself.
        return false;
    }

    @Override
    public boolean tryShowRationale(String[] permissions, int[] grantResults, PermissionHelper.RationaleCallback callback) {
        return activity.a(callback);
    }

}
