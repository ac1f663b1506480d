/*
 * Receives each preview frame and, if face beauty is enabled, passes its data and size through the
 * beauty processor. It then stores the frame as the fragment's current frame and hands the same
 * frame to two executors. The frame executor runs a PreviewFrameTask2, and the result executor
 * runs a ResultTask that calls handleFrame.
 */
package app.face.verify.result;

import com.webank.facelight.ui.fragment.FaceDetectFragment;

import com.webank.facelight.config.FaceVerifyConfig;

import app.brilanix.preview.PreviewListener;
import app.brilanix.preview.PreviewFrame;

public class ResultListener implements PreviewListener {

    public final FaceDetectFragment controller;

    public ResultListener(FaceDetectFragment phoneController) {
        controller = phoneController;
    }

    @Override
    public void onPreviewFrame(PreviewFrame frame) {
        if (FaceVerifyConfig.getInstance().isEnableFaceBeauty()) {
            FaceDetectFragment.getController(this.controller).getBeautyProcessor().process(frame.getData(),
                frame.getSize().width, frame.getSize().height);
        }

        // Stored before either task is submitted, so the fragment's current frame is already set
        // when they run.
        FaceDetectFragment.setFrame(this.controller, frame);

        FaceDetectFragment.getFrameExecutor(this.controller).submit(new PreviewFrameTask2(this, frame));
        FaceDetectFragment.getResultExecutor(this.controller).submit(new ResultTask(this, frame));
    }
}
