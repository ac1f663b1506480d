/*
 * Records a failed retry comparison request on the owning fragment after the wave animation ends.
 * It sets code 51100 and a message joining the transport code and text. It then copies code,
 * message and retry flag into the result bundle and calls handleError with the compare network
 * domain.
 */
package app.face.verify.result;

import com.webank.facelight.ui.fragment.FaceRecordFragment;
import com.webank.facelight.ui.component.DynamicWave;
import com.webank.normal.tools.WLogger;

public class UploadFailureRetryTask implements DynamicWave.WaveEndListener {
    public final RetryCompareResponseCallback callback;
    public final String message;
    public final int code;

    public UploadFailureRetryTask(RetryCompareResponseCallback callback, String message, int code) {
        this.callback = callback;
        this.message = message;
        this.code = code;
    }

    @Override
    public void onWaveEnd() {
        WLogger.w("FaceRecordFragment", "upload failed！" + message);
        FaceRecordFragment.setFaceCode(callback.owner, "51100");
        // Example: code 500 with message "timeout" gives "code=500,msg=timeout".
        FaceRecordFragment.setFaceMsg(callback.owner, "code=" + code + ",msg=" + message);
        // The bundle is filled after the fields are set, so it receives the new code and message.
        FaceRecordFragment.getResultBundle(callback.owner).putString("faceCode", FaceRecordFragment.getFaceCode(callback.owner));
        FaceRecordFragment.getResultBundle(callback.owner).putString("faceMsg", FaceRecordFragment.getFaceMsg(callback.owner));
        FaceRecordFragment.getResultBundle(callback.owner).putString("isRetry", FaceRecordFragment.getIsRetry(callback.owner));
        FaceRecordFragment.handleError(callback.owner, "WBFaceErrorDomainCompareNetwork");
    }
}
