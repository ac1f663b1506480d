/*
 * Processes the reflect-mode upload response once the wave animation ends, writing the outcome
 * into the owning FaceLiveFragment. It copies the response's code and msg and logs them, then
 * takes the result's retry, live rate and similarity. A face code of "0" stores the sign, calls
 * finishVerify with the callback's label and returns. Every other path, including a non-"0" code,
 * ends by setting the compare-server error domain.
 */
package app.face.verify.result;

import com.webank.facelight.ui.fragment.FaceLiveFragment;

import com.webank.facelight.Request.GetFaceCompareResultReflectMode.GetResultReflectModeResponse;
import com.webank.facelight.Request.GetFaceCompareResultReflectMode.Result;
import com.webank.facelight.ui.component.DynamicWave;
import com.webank.normal.tools.WLogger;

public class ReflectModeSuccessHandler implements DynamicWave.WaveEndListener {
    public final ReflectUploadCallback owner;
    public final GetResultReflectModeResponse response;

    public ReflectModeSuccessHandler(ReflectUploadCallback owner, GetResultReflectModeResponse response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void onWaveEnd() {
        if (this.response != null) {
            // The result field is cast to the reflect-mode Result type before use.
            Result result = (Result) this.response.result;

            FaceLiveFragment.setFaceCode(this.owner.owner, this.response.code);
            FaceLiveFragment.setFaceMsg(this.owner.owner, this.response.msg);

            WLogger.i(FaceLiveFragment.getLogTag(), "Reflect Mode upload success! faceCode:" + FaceLiveFragment.getFaceCode(this.owner.owner) + "; faceMsg:" + FaceLiveFragment.getFaceMsg(this.owner.owner));

            if (result != null) {
                WLogger.i(FaceLiveFragment.getLogTag(), "Reflect Mode upload success! retry=" + result.retry);
                if (result.retry != null) {
                    // A null retry keeps the fragment's previous retry value rather than clearing
                    // it.
                    FaceLiveFragment.setRetry(this.owner.owner, result.retry);
                }
                FaceLiveFragment.setLiveRate(this.owner.owner, result.liveRate);
                FaceLiveFragment.setSimilarity(this.owner.owner, result.similarity);

                // A missing score is replaced by a fixed placeholder text, so later reads of these
                // two fields never return null.
                if (FaceLiveFragment.getLiveRate(this.owner.owner) == null) {
                    FaceLiveFragment.setLiveRate(this.owner.owner, "分数为空");
                }

                if (FaceLiveFragment.getSimilarity(this.owner.owner) == null) {
                    FaceLiveFragment.setSimilarity(this.owner.owner, "分数为空");
                }
                // The code read back here is the response.code set above. A null code is replaced
                // with 51200 and a message. Any other non-"0" value, for example "1", is kept,
                // logged, and leaves the fragment's earlier sign in place.
                if (FaceLiveFragment.getFaceCode(this.owner.owner) != null) {
                    if (FaceLiveFragment.getFaceCode(this.owner.owner).equals("0")) {
                        WLogger.i(FaceLiveFragment.getLogTag(), "Reflect Mode verify success! sign=" + result.sign);
                        // The sign is written only on this success branch, right before
                        // finishVerify, which may read it.
                        FaceLiveFragment.setSign(this.owner.owner, result.sign);
                        FaceLiveFragment.finishVerify(this.owner.owner, this.owner.label);
                        return;
                    } else {
                        WLogger.i(FaceLiveFragment.getLogTag(), "Reflect Mode verify failed!");
                    }
                } else {
                    WLogger.e(FaceLiveFragment.getLogTag(), "Reflect Mode upload failed! faceCode is null!");
                    FaceLiveFragment.setFaceCode(this.owner.owner, "51200");
                    FaceLiveFragment.setFaceMsg(this.owner.owner, "Reflect Mode upload failed! faceCode is null!");
                }
            } else {
                WLogger.i(FaceLiveFragment.getLogTag(), "Reflect Mode upload failed,result is null！");
                // With no result, the face code stays as the server sent it. The message records
                // that code and msg, and the sign is cleared.
                FaceLiveFragment.setFaceMsg(this.owner.owner, "Reflect Mode upload failed，result is null! baseResponse.code=" + this.response.code + "; baseResponse.msg=" + this.response.msg);
                FaceLiveFragment.setSign(this.owner.owner, null);
            }
        } else {
            WLogger.i(FaceLiveFragment.getLogTag(), "Reflect Mode upload failed! baseResponse is null！");
            // A missing response gets the fixed code 51200 and a null sign.
            FaceLiveFragment.setFaceCode(this.owner.owner, "51200");
            FaceLiveFragment.setFaceMsg(this.owner.owner, "Reflect Mode upload failed! baseResponse is null！");
            FaceLiveFragment.setSign(this.owner.owner, null);
        }
        // Every non-success path reaches this line, so it is the single place where their error
        // domain is set.
        FaceLiveFragment.setErrorDomain(this.owner.owner, "WBFaceErrorDomainCompareServer");
    }
}
