/*
 * Stand-in for the WeBank face-verify SDK's FaceVerifyActivity (com.webank.facelight.ui), not
 * served: it asks for the camera (a refusal ends the verification) and hosts the verification pages. The action mode's page is the FaceRecordFragment
 * stand-in (com.webank.facelight.ui.fragment), run by the first commit's detector and callbacks.
 * The light-reflection mode's page is the FaceLiveFragment stand-in, on the SDK's camera page
 * (FaceDetectFragment); both modes end on the first commit's result page (FaceResultFragment).
 */
package com.webank.facelight.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.tools.WbCloudFaceVerifySdk;

import app.guide.dialog.VerifyDialog;
import app.guide.listeners.FaceVerifyPermissionHandler;
import app.guide.listeners.VerifyPermissionCallback;
import app.permission.PermissionHelper;
import app.face.verify.result.FaceResultFragment;

public class FaceVerifyActivity extends Activity {
    /** The replacement server's key of the compare (upload) request. */
    public static final String COMPARE_KEY = "WBCF_FACE_COMPARE";
    /** Error code of a local liveness failure. */
    public static final String LOCAL_LIVENESS_FAILED = "41009";

    public enum FragmentType { FaceLiveFragment, FaceRecordFragment, FaceResultFragment }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The server may answer the light-reflection type for the order: its page takes over.
        WbCloudFaceVerifySdk.getInstance().setReflectionListener(() -> {
            if (!isDestroyed()) switchFragment(FragmentType.FaceLiveFragment, new Bundle());
        });
        if (savedInstanceState == null) {
            // The camera permission first (the first commit's FaceVerifyPermissionHandler): granted, a() opens the page.
            permissionHelper.request(this, REQUEST_CAMERA, new FaceVerifyPermissionHandler(this), Manifest.permission.CAMERA);
        }
    }

    // The camera permission, asked through the first commit's FaceVerifyPermissionHandler and
    // VerifyPermissionCallback (app.guide.listeners), which call these members by the SDK's names.
    public static final int REQUEST_CAMERA = 1024;
    /** Error code of a verification ended for a permission the user did not give. */
    public static final String PERMISSION_DENIED = "41002";
    private final PermissionHelper permissionHelper = new PermissionHelper();
    private VerifyDialog verifyDialog;
    private boolean permissionFailed;

    /** The camera permission is granted: the mode's liveness page. */
    public void a() {
        switchFragment(WbCloudFaceVerifySdk.getInstance().getCompareMode() == FaceVerifyStatus.Mode.ACT
                ? FragmentType.FaceRecordFragment : FragmentType.FaceLiveFragment, new Bundle());
    }

    /** The system's answer: true (and the verification ends) when the camera was refused. */
    public boolean a(String[] permissions, int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                a(this, "用户没有授权相机权限");
                return true;
            }
        }
        return false;
    }

    /** The camera was refused before: the SDK's dialog says why it is needed and asks again or gives up. */
    public boolean a(PermissionHelper.RationaleCallback callback) {
        verifyDialog = new VerifyDialog(this, new VerifyPermissionCallback(this, callback));
        verifyDialog.show();
        return true;
    }

    public static VerifyDialog a(FaceVerifyActivity activity) {
        return activity.verifyDialog;
    }

    /** Ends the verification for a refused permission (once), with the reason. */
    public static void a(FaceVerifyActivity activity, String reason) {
        if (activity.permissionFailed) {
            return;
        }
        activity.permissionFailed = true;
        WbCloudFaceVerifySdk sdk = WbCloudFaceVerifySdk.getInstance();
        sdk.setIsFinishedVerify(true);
        if (sdk.getWbFaceVerifyResultListener() != null) {
            WbFaceError error = new WbFaceError();
            error.setDomain("WBFaceErrorDomainNativeProcess");
            error.setCode(PERMISSION_DENIED);
            error.setDesc("权限异常，未获取权限");
            error.setReason(reason);
            WbFaceVerifyResult result = new WbFaceVerifyResult();
            result.setIsSuccess(false);
            result.setOrderNo(sdk.getOrderNo());
            result.setError(error);
            sdk.getWbFaceVerifyResultListener().onFinish(result);
        }
        activity.finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        permissionHelper.onActivityResult(this, requestCode, resultCode, data);
    }

    public void switchFragment(FragmentType type, Bundle bundle) {
        Fragment fragment = type == FragmentType.FaceResultFragment ? new FaceResultFragment()
                : type == FragmentType.FaceRecordFragment ? new com.webank.facelight.ui.fragment.FaceRecordFragment()
                : new com.webank.facelight.ui.fragment.FaceLiveFragment();
        fragment.setArguments(bundle);
        getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitAllowingStateLoss();
    }
}
