/*
 * Switches the record fragment to its uploading look when run. The tip text shows the verify
 * string, the preview mask border takes the upload color, and the customer tips show the SDK's
 * upload tips. It reaches the fragment through the UploadCountDown that created it.
 */
package app.face.verify.result;

import com.webank.facelight.ui.fragment.FaceRecordFragment;
import com.webank.facelight.R;

public class UploadUiRunnable implements Runnable {
    public final UploadCountDown uploadCountDown;
    public UploadUiRunnable(UploadCountDown countDown) {
        this.uploadCountDown = countDown;
    }
    @Override
    public void run() {
        FaceRecordFragment.getTipText(uploadCountDown.fragment).setText(R.string.wbcf_verify);
        FaceRecordFragment.getPreviewMask(uploadCountDown.fragment).setBorderColor(FaceRecordFragment.resColor(uploadCountDown.fragment, R.color.wbcf_upload_border));
        FaceRecordFragment.getCustomerTipsText(uploadCountDown.fragment).setText(FaceRecordFragment.getVerifySdk(uploadCountDown.fragment).getCustomerTipsUpload());
        // Only "white" mode gets black tip text and every other mode gets white; unlike
        // MaskStateListener, the customer tips color is left unchanged.
        if (FaceRecordFragment.getVerifySdk(uploadCountDown.fragment).getColorMode().equals("white")) {
            FaceRecordFragment.getTipText(uploadCountDown.fragment).setTextColor(FaceRecordFragment.resColor(uploadCountDown.fragment, R.color.wbcf_black_text));
        } else {
            FaceRecordFragment.getTipText(uploadCountDown.fragment).setTextColor(FaceRecordFragment.resColor(uploadCountDown.fragment, R.color.wbcf_white));
        }
    }
}
