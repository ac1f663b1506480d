/*
 * Maps camera failures reported by the camera library onto the detect fragment's error display,
 * passing the exception's own message through.
 */
package app.face.verify.result;

import com.webank.facelight.ui.fragment.FaceDetectFragment;

import com.webank.mbank.wecamera.error.CameraException;

import app.brilanix.error.CameraErrorCallback;

public class CameraErrorHandler implements CameraErrorCallback {
    public final FaceDetectFragment controller;

    public CameraErrorHandler(FaceDetectFragment phoneController) {
        this.controller = phoneController;
    }

    @Override
    public void onError(CameraException cameraException) {
        // Codes 1, 11 and 21 all reach showError with -1, and code 3 with -2; the separate case
        // for 1 does the same as 11 and 21. Any other code is only printed as a stack trace, so
        // the fragment shows nothing for it.
        switch (cameraException.code()) {
            case 1:
                FaceDetectFragment.showError(this.controller, -1, cameraException.message());
                break;
            case 11:
            case 21:
                FaceDetectFragment.showError(this.controller, -1, cameraException.message());
                break;
            case 3:
                FaceDetectFragment.showError(this.controller, -2, cameraException.message());
                break;
            default:
                cameraException.printStackTrace();
                break;
        }
    }
}
