/*
 * Handles the start button on the record screen. It disables the button, starts the verify timer,
 * resets the fragment and sets the step to FINDFACE. It then records which way the camera faces
 * and starts the camera preview. EnableButtonCallback turns the button back on when the preview
 * start finishes.
 */
package app.face.verify.result;

import com.webank.facelight.ui.fragment.FaceRecordFragment;

import android.view.View;

import com.webank.facelight.ui.FaceVerifyStatus;
import com.webank.mbank.wecamera.config.feature.CameraFacing;

import app.face.verify.util.VerifyTimer;

public class StartClickListener
        implements View.OnClickListener {
    public final FaceRecordFragment fragment;
    public StartClickListener(FaceRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Disabling first stops further taps from starting another preview while this one is still
        // starting.
        FaceRecordFragment.getStartButton(fragment).setEnabled(false);
        VerifyTimer.start();
        FaceRecordFragment.resetState(fragment);
        FaceRecordFragment.getVerifyStatus(fragment).setCurrentStep(FaceVerifyStatus.Status.FINDFACE);
        CameraFacing cameraFacing = FaceRecordFragment.getCamera(fragment).facing;
        FaceRecordFragment.setCameraFacing(fragment, cameraFacing);
        FaceRecordFragment.getCamera(fragment).startPreview(
                FaceRecordFragment.getPreviewView(fragment),
                new EnableButtonCallback(this));
    }
}
