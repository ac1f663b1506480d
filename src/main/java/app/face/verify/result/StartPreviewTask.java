/*
 * Sets the face view's preview size from the camera preview width and height stored on the
 * fragment, as FaceCameraListener does when the camera opens. When face beauty is on, it then
 * replaces that size with the fragment's beauty width and height and starts beauty processing.
 */
package app.face.verify.result;

import com.webank.facelight.ui.fragment.FaceRecordFragment;

import com.webank.facelight.config.FaceVerifyConfig;

public class StartPreviewTask implements Runnable {
    public final FaceRecordFragment fragment;

    public StartPreviewTask(FaceRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        FaceRecordFragment.getFaceView(this.fragment).setPreviewSize(FaceRecordFragment.getPreviewWidth(this.fragment), FaceRecordFragment.getPreviewHeight
                (this
                        .fragment));
        if (FaceVerifyConfig.getInstance().isEnableFaceBeauty()) {
            // This second call overrides the camera size above, so with beauty enabled the face
            // view ends up using the beauty dimensions.
            FaceRecordFragment.getFaceView(this.fragment)
                    .setPreviewSize(FaceRecordFragment.getBeautyWidth(this.fragment),
                            FaceRecordFragment.getBeautyHeight(this.fragment));

            FaceRecordFragment.getFaceView(this.fragment).startBeauty();
        }


    }
}
