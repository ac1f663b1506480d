/*
 * Receives each camera preview frame for FaceRecordFragment. When face beauty is on, the face
 * view's beauty processor gets the frame bytes and size first. The frame is then stored on the
 * fragment and queued on the fragment's frame executor as a PreviewFrameTask, which feeds the
 * recorder off the camera callback thread.
 */
package app.face.verify.result;

import com.webank.facelight.ui.fragment.FaceRecordFragment;

import app.brilanix.preview.PreviewFrame;
import app.brilanix.preview.PreviewListener;
import com.webank.facelight.config.FaceVerifyConfig;

public class FramePreviewListener implements PreviewListener {

    public final FaceRecordFragment fragment;

    public FramePreviewListener(FaceRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPreviewFrame(PreviewFrame previewFrame) {
        if (FaceVerifyConfig.getInstance().isEnableFaceBeauty()) {
            FaceRecordFragment.getFaceView(this.fragment)
                    .getBeautyProcessor()
                    .process(previewFrame.getData(),
                            previewFrame.getSize().width, previewFrame.getSize().height);
        }

        FaceRecordFragment.setPreviewFrame(this.fragment, previewFrame);

        // A new task is created for every frame, so the executor's queue decides how frames are
        // buffered when recording lags.
        FaceRecordFragment.getFrameExecutor(this.fragment).submit(new PreviewFrameTask(this,
                previewFrame));
    }
}
