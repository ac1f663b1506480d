/*
 * Marks the verification as timed out by moving the detector's FaceVerifyStatus to OUTOFTIME.
 */
package face.cdnconfig;

import com.webank.facelight.ui.FaceVerifyStatus;

/** A step that lasted more than 15 s: the page goes to OUTOFTIME (once); runs on the UI thread. */
public class FaceTimeoutTask implements Runnable {
    public final LightFaceDetector detector;

    public FaceTimeoutTask(LightFaceDetector detector) {
        this.detector = detector;
    }

    @Override
    public void run() {
        FaceVerifyStatus status = LightFaceDetector.getVerifyStatus(detector);
        FaceVerifyStatus.Status step = status.getCurrentStep();
        // Steps that have already ended or moved on (timed out, finished, failed, uploading) are
        // left alone, so a late timeout neither overwrites a result nor fires twice.
        if (step != FaceVerifyStatus.Status.OUTOFTIME && step != FaceVerifyStatus.Status.FINISHED
                && step != FaceVerifyStatus.Status.ERROR && step != FaceVerifyStatus.Status.UPLOAD) {
            status.setCurrentStep(FaceVerifyStatus.Status.OUTOFTIME);
        }
    }
}
