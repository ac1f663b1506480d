/*
 * Picks the overlay tip from the current verify step and action, and sets it on the detector's
 * face view.
 */
package face.cdnconfig;

import com.webank.facelight.R;
import com.webank.facelight.ui.FaceVerifyStatus;

/**
 * The face is in place: the overlay's tip becomes what to do now (the action asked while the
 * actions are under way, else to hold still); runs on the UI thread.
 */
public class MessageDialog implements Runnable {
    public final LightFaceDetector detector;

    public MessageDialog(LightFaceDetector detector) {
        this.detector = detector;
    }

    @Override
    public void run() {
        FaceVerifyStatus status = LightFaceDetector.getVerifyStatus(detector);
        // There is nothing to show once the overlay or the status is gone, so the method returns.
        if (detector.faceLiveView == null || status == null) {
            return;
        }
        // Every step other than ACTIVEDETECT shows the hold-still tip. Inside ACTIVEDETECT,
        // BLINKING and OPENMOUTH have their own tips, and any other action falls to the last
        // branch, which shows the shake-head tip.
        if (status.getCurrentStep() != FaceVerifyStatus.Status.ACTIVEDETECT) {
            detector.faceLiveView.setTipRes(R.string.wbcf_keep_face_in);
        } else if (status.getCurrentAction() == FaceVerifyStatus.LiveAction.BLINKING) {
            detector.faceLiveView.setTipRes(R.string.wbcf_blinking);
        } else if (status.getCurrentAction() == FaceVerifyStatus.LiveAction.OPENMOUTH) {
            detector.faceLiveView.setTipRes(R.string.wbcf_open_mouth);
        } else {
            detector.faceLiveView.setTipRes(R.string.wbcf_shake_head);
        }
    }
}
