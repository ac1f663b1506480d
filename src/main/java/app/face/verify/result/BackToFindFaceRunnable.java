/*
 * Posted by NoFaceListener to the UI thread when no face is seen during the live step. It resets
 * the record fragment's state and then sets the step back to FINDFACE, so detection starts again
 * from finding a face.
 */
package app.face.verify.result;

import com.webank.facelight.ui.fragment.FaceRecordFragment;
import com.webank.facelight.ui.FaceVerifyStatus;
import com.webank.normal.tools.WLogger;

public class BackToFindFaceRunnable implements Runnable {
    public final NoFaceListener outer;
    public BackToFindFaceRunnable(NoFaceListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        WLogger.d("FaceRecordFragment", "back to find face");
        FaceRecordFragment.resetState(outer.fragment);
        FaceRecordFragment.getVerifyStatus(outer.fragment).setCurrentStep(FaceVerifyStatus.Status.FINDFACE);
    }
}
