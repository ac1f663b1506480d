/*
 * StartClickListener passes this callback to the camera's startPreview. When the preview start
 * reports finished, it re-enables the start button that the click disabled, so the user can start
 * again.
 */
package app.face.verify.result;

import com.webank.facelight.ui.fragment.FaceRecordFragment;

import app.face.camera.core.callback.FinishCallback;

public class EnableButtonCallback implements FinishCallback {
    public final StartClickListener outer;
    public EnableButtonCallback(StartClickListener outerClass) {
        this.outer = outerClass;
    }
    @Override
    public void onFinish() {
        FaceRecordFragment.getStartButton(outer.fragment).setEnabled(true);
    }
}
