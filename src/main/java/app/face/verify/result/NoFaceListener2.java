/*
 * Forwards a no-face report from face-live detection to the UI thread as a NoFaceResetTask, which
 * changes views and so has to run there.
 */
package app.face.verify.result;

import com.webank.facelight.ui.fragment.FaceCompareFragment;

import com.webank.facelight.listerners.WbCloudFaceNoFaceListener;
import com.webank.normal.thread.ThreadOperate;

public class NoFaceListener2 implements WbCloudFaceNoFaceListener {
    public final FaceCompareFragment fragment;

    public NoFaceListener2(FaceCompareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDetectNoFaceInFaceLive() {
        ThreadOperate.runOnUiThread(new NoFaceResetTask(this));
    }
}
