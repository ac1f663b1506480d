/*
 * Records a failed comparison request on the owning fragment once the wave animation ends, reached
 * from CompareResponseCallback. It stores code 51100 and a message built from the transport code
 * and text. It then writes code, message and retry flag into the result bundle before handleError
 * runs with the compare network domain.
 */
package app.face.verify.result;

import com.webank.facelight.ui.fragment.FaceRecordFragment;
import com.webank.facelight.ui.component.DynamicWave;
import com.webank.normal.tools.WLogger;

public class UploadFailureTask implements DynamicWave.WaveEndListener {
    public final CompareResponseCallback callback;
    public final String message;
    public final int code;

    public UploadFailureTask(CompareResponseCallback callback, String message, int code) {
        this.callback = callback;
        this.message = message;
        this.code = code;
    }

    @Override
    public void onWaveEnd() {
        WLogger.w("FaceRecordFragment", "upload failed！" + message);
        FaceRecordFragment.setFaceCode(callback.owner, "51100");
        // Example: code 404 with message "not found" gives "code=404,msg=not found".
        FaceRecordFragment.setFaceMsg(callback.owner, "code=" + code + ",msg=" + message);
        FaceRecordFragment.getResultBundle(callback.owner).putString("faceCode", FaceRecordFragment.getFaceCode(callback.owner));
        FaceRecordFragment.getResultBundle(callback.owner).putString("faceMsg", FaceRecordFragment.getFaceMsg(callback.owner));
        // The retry flag is whatever the fragment already holds, since this path never sets it.
        FaceRecordFragment.getResultBundle(callback.owner).putString("isRetry", FaceRecordFragment.getIsRetry(callback.owner));
        FaceRecordFragment.handleError(callback.owner, "WBFaceErrorDomainCompareNetwork");
    }
}
