/*
 * Copies the comparison response into the owning fragment's result fields once the wave animation
 * ends. Code and message are copied first, then sign, live rate, similarity and retry flag from
 * the nested result. A code of exactly "0" reports success with the callback's request key and
 * returns. Every other path, including a null response, a null result or a null code, ends in
 * handleError with the compare server domain.
 */
package app.face.verify.result;

import com.webank.facelight.ui.fragment.FaceRecordFragment;
import com.webank.facelight.Request.GetFaceCompareResultMidMode;
import com.webank.facelight.ui.component.DynamicWave;
import com.webank.normal.tools.WLogger;

public class MidModeResultTask  implements DynamicWave.WaveEndListener {
    public final CompareResponseCallback callback;
    /**
     * The parsed server answer; may be null, which is handled as a failure.
     */
    public final GetFaceCompareResultMidMode.GetResultMidModeResponse response;

    public MidModeResultTask(CompareResponseCallback callback,
                      GetFaceCompareResultMidMode.GetResultMidModeResponse response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void onWaveEnd() {
        // A null response still reaches handleError, with code 51200 and a message filled in by
        // the else branch.
        if (response != null) {
            GetFaceCompareResultMidMode.Result result = response.result;
            // Code and message are stored before the result is checked, so they stay set even when
            // result is null.
            FaceRecordFragment.setFaceCode(callback.owner, response.code);
            FaceRecordFragment.setFaceMsg(callback.owner, response.msg);
            if (result != null) {
                WLogger.i("FaceRecordFragment", "Mid Mode upload " + " faceCode=" + FaceRecordFragment.getFaceCode(callback.owner) +
                        "; faceMsg=" + FaceRecordFragment.getFaceMsg(callback.owner) + "; sign=" + result.sign + "; retry=" + result.retry);
                FaceRecordFragment.setSign(callback.owner, result.sign);
                FaceRecordFragment.setLiveRate(callback.owner, result.liveRate);
                FaceRecordFragment.setSimilarity(callback.owner, result.similarity);
                // Missing scores are replaced by a placeholder text, so these fields are never
                // left null on this path.
                if (FaceRecordFragment.getLiveRate(callback.owner) == null) {
                    FaceRecordFragment.setLiveRate(callback.owner, "分数为空");
                }
                if (FaceRecordFragment.getSimilarity(callback.owner) == null) {
                    FaceRecordFragment.setSimilarity(callback.owner, "分数为空");
                }
                // The retry flag is only overwritten when present; otherwise the fragment keeps
                // its earlier value.
                if (result.retry != null) {
                    FaceRecordFragment.setIsRetry(callback.owner, result.retry);
                }
                if (FaceRecordFragment.getFaceCode(callback.owner) != null) {
                    // Only the exact string "0" counts as success, and the return skips
                    // handleError.
                    if (FaceRecordFragment.getFaceCode(callback.owner).equals("0")) {
                        WLogger.i("FaceRecordFragment", "Mid Mode verify success");
                        FaceRecordFragment.onVerifySuccess(callback.owner, callback.requestKey);
                        return;
                    } else {
                        // A non-zero code keeps the server's code and message and falls through to
                        // handleError.
                        WLogger.i("FaceRecordFragment", "mid Mode verify failed!");
                    }
                } else {
                    WLogger.e("FaceRecordFragment", "Mid Mode upload failed! faceCode is null!");
                    // A missing code becomes 51200 before handleError runs.
                    FaceRecordFragment.setFaceCode(callback.owner, "51200");
                }
            } else {
                WLogger.e("FaceRecordFragment", "Mid Mode upload failed! result is null! baseResponse.code:" + response.code + "; baseResponse.msg:" + response.msg);
                // With no result only the sign is cleared; code and message keep the values copied
                // above.
                FaceRecordFragment.setSign(callback.owner, null);
            }
        } else {
            WLogger.i("FaceRecordFragment", "mid Mode upload failed! baseResponse is null！");
            FaceRecordFragment.setFaceCode(callback.owner, "51200");
            FaceRecordFragment.setFaceMsg(callback.owner, "返回baseResponse为空");
            FaceRecordFragment.setSign(callback.owner, null);
        }
        FaceRecordFragment.handleError(callback.owner, "WBFaceErrorDomainCompareServer");
    }
}
