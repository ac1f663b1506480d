/*
 * Runnable that sets up the controller with the preview size and rotation. When face beauty is
 * enabled in config, it calls setup again with the blur width and height, then starts beauty
 * processing. This second setup call always runs before startBeauty.
 */
package app.face.verify.result;

import com.webank.facelight.ui.fragment.FaceDetectFragment;

import com.webank.facelight.config.FaceVerifyConfig;

public class PreviewStartTask implements Runnable {

    public final FaceDetectFragment controller;

    public PreviewStartTask(FaceDetectFragment phoneController) {
        this.controller = phoneController;
    }

    @Override
    public void run() {
        FaceDetectFragment.getController(this.controller)
            .setup(FaceDetectFragment.getPreviewSize(this.controller),
                FaceDetectFragment.getPreviewRotation(this.controller));
        if (FaceVerifyConfig.getInstance().isEnableFaceBeauty()) {
            FaceDetectFragment.getController(this.controller)
                .setup(FaceDetectFragment.getBlurWidth(this.controller),
                    FaceDetectFragment.getBlurHeight(this.controller));
            FaceDetectFragment.getController(this.controller).startBeauty();
        }
    }
}
