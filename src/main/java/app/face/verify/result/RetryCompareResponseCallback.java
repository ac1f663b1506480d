/*
 * Receives the answer to the retry comparison request and waits for the preview mask's wave
 * animation to end before acting. A success passes the parsed response to MidModeRetryResultTask,
 * and a failure passes the message and transport code to UploadFailureRetryTask. Each task holds
 * this callback to reach the owning fragment and the request key.
 */
package app.face.verify.result;

import com.webank.facelight.ui.fragment.FaceRecordFragment;
import com.webank.facelight.Request.GetFaceCompareResultMidMode;
import com.webank.mbank.wehttp2.WeReq;

import java.io.IOException;

public class RetryCompareResponseCallback implements WeReq.Callback {
    public final FaceRecordFragment owner;
    /**
     * Given to onVerifySuccess when the retried comparison returns code "0".
     */
    public final String requestKey;

    public RetryCompareResponseCallback(FaceRecordFragment owner, String requestKey) {
        this.owner = owner;
        this.requestKey = requestKey;
    }

    @Override
    public void onStart(final WeReq req) {
    }

    @Override
    public void onSuccess(final WeReq req, Object response) {
        // Unchecked cast; a response of another type throws ClassCastException.
        handleResponse(req, (GetFaceCompareResultMidMode.GetResultMidModeResponse) response);
    }

    public void handleResponse(final WeReq req, final GetFaceCompareResultMidMode.GetResultMidModeResponse response) {
        FaceRecordFragment.getPreviewMask(owner).getDynamicWave().startWave(1000, new MidModeRetryResultTask(this, response));
    }

    @Override
    public void onFailed(final WeReq req, WeReq.ErrType errType, final int respCode, final String respMsg, IOException IOException) {
        // Only respMsg and respCode are kept; the error type and IOException are not passed on.
        FaceRecordFragment.getPreviewMask(owner).getDynamicWave().startWave(1000, new UploadFailureRetryTask(this, respMsg, respCode));
    }

    @Override
    public void onFinish() {
    }
}
