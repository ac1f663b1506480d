/*
 * Receives the SDK's no-face notice during the live step and posts a BackToFindFaceRunnable to the
 * UI thread. The record fragment's reset and step change then run there.
 */
package app.face.verify.result;

import com.webank.facelight.ui.fragment.FaceRecordFragment;
import com.webank.facelight.listerners.WbCloudFaceNoFaceListener;
import com.webank.normal.thread.ThreadOperate;

public class NoFaceListener implements WbCloudFaceNoFaceListener {
    public final FaceRecordFragment fragment;

    public NoFaceListener(FaceRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDetectNoFaceInFaceLive() {
        ThreadOperate.runOnUiThread(new BackToFindFaceRunnable(this));
    }
}
