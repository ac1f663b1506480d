/*
 * Resets the face comparison screen after no face was detected, running on the UI thread. Unless
 * the fragment is in state 1 or 2, it hides the preview, sets the current index to -1, and
 * reapplies the current state to the fragment and its state view. It also calls the preview's b().
 * When media-codec recording is configured it stops the recorder and deletes the previous video
 * file, then sets the app brightness and moves the verify status back to FINDFACE.
 */
package app.face.verify.result;

import com.webank.facelight.ui.fragment.FaceCompareFragment;

import android.view.View;

import com.tencent.youtufacelive.tools.YTUtils;
import com.webank.facelight.config.FaceVerifyConfig;
import com.webank.facelight.ui.FaceVerifyStatus;
import com.webank.normal.tools.WLogger;
import com.webank.record.WeMediaManager;

import java.io.File;

public class NoFaceResetTask implements Runnable {
    public final NoFaceListener2 owner;

    public NoFaceResetTask(NoFaceListener2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        WLogger.e(FaceCompareFragment.logTag(), "FaceLiveFragment onDetectNoFaceInFaceLive mState=" + FaceCompareFragment.getState(owner.fragment));
        // States 1 and 2 return here before any view or recorder is touched.
        if (FaceCompareFragment.getState(owner.fragment) == 2 || FaceCompareFragment.getState(owner.fragment) == 1) {
            WLogger.d(FaceCompareFragment.logTag(), "mState=" + FaceCompareFragment.getState(owner.fragment) + ",no need reset");
            return;
        }
        FaceCompareFragment.getPreviewView(owner.fragment).setVisibility(View.GONE);
        FaceCompareFragment.setCurrentIndex(owner.fragment, -1);
        // changeState receives the fragment's current state, not a new one.
        FaceCompareFragment.changeState(owner.fragment, FaceCompareFragment.getState(owner.fragment));
        FaceCompareFragment.getStateView(owner.fragment).setState(FaceCompareFragment.getState(owner.fragment));
        FaceCompareFragment.getPreviewView(owner.fragment).b();
        if (FaceVerifyConfig.getInstance().useMediaCodec()) {
            // The recorder is stopped before its earlier output file is deleted.
            WeMediaManager.getInstance().stop(false);
            String oldPath = FaceCompareFragment.getVideoPath(owner.fragment);
            if (oldPath != null) {
                File oldMP4 = new File(oldPath);
                if (oldMP4.exists()) {
                    WLogger.d(FaceCompareFragment.logTag(), "old video exist!");
                    // A failed delete is only logged; the reset carries on.
                    if (!oldMP4.delete()) {
                        WLogger.e(FaceCompareFragment.logTag(), "old video  detele failed!");
                    } else {
                        WLogger.d(FaceCompareFragment.logTag(), "old video detele!");
                    }
                }
            }
        }
        YTUtils.setAppBrightness(owner.fragment.getActivity(), 255);
        // Setting the step to FINDFACE is the final step of the reset.
        FaceCompareFragment.getFaceVerifyStatus(owner.fragment).setCurrentStep(FaceVerifyStatus.Status.FINDFACE);
    }
}
