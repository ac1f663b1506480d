/*
 * Turns camera exceptions into the fragment's camera-error display by mapping the exception code
 * to a display code. Codes 1, 11 and 21 are shown with -1, and code 3 with -2. Any other code only
 * prints the stack trace and shows the user nothing.
 */
package app.face.verify.result;

import com.webank.facelight.ui.fragment.FaceRecordFragment;

import app.brilanix.error.CameraErrorCallback;
import com.webank.mbank.wecamera.error.CameraException;

public class CameraErrorHandler2 implements CameraErrorCallback {

    public final FaceRecordFragment fragment;

    public CameraErrorHandler2(FaceRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(CameraException e) {
        // Codes 1, 11 and 21 share one branch by falling through, so inserting a case between them
        // would change how they are handled.
        switch (e.code()){
            case 1:
            case 11:
            case 21: {
                FaceRecordFragment.showCameraError(this.fragment, -1, e.message());
                break;
            }
            case 3: {
                FaceRecordFragment.showCameraError(this.fragment, -2, e.message());
                break;
            }
            default: {
                e.printStackTrace();
                break;
            }
        }
    }
}
