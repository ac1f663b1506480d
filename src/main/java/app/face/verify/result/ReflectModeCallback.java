/*
 * HTTP callback for the reflect-mode compare upload. Both outcomes start the preview mask's
 * dynamic wave with 1000 and leave the real handling to its end listener. On success that listener
 * is a ReflectModeResultHandler holding the response; on failure it is a NetworkFailureTask
 * holding the error code and text. The label is kept so the handler can pass it to finishVerify.
 * onStart and onFinish do nothing.
 */
package app.face.verify.result;

import com.webank.facelight.ui.fragment.FaceLiveFragment;

import com.webank.facelight.Request.GetFaceCompareResultReflectMode.GetResultReflectModeResponse;
import com.webank.mbank.wehttp2.WeReq;
import com.webank.normal.tools.WLogger;

import java.io.IOException;

public class ReflectModeCallback implements WeReq.Callback {
    public final FaceLiveFragment owner;
    public final String label;

    public ReflectModeCallback(FaceLiveFragment owner, String label) {
        this.owner = owner;
        this.label = label;
    }

    public void onUploadSuccess(WeReq weReq, GetResultReflectModeResponse getResultReflectModeResponse) {
        WLogger.d(FaceLiveFragment.getLogTag(), "upload onSuccess");
        // The response may be null at this point; ReflectModeResultHandler checks for that when
        // the wave ends.
        FaceLiveFragment.getPreviewMask(this.owner).getDynamicWave().startWave(1000, new ReflectModeResultHandler(this, getResultReflectModeResponse));
    }

    @Override
    public void onFailed(WeReq weReq, WeReq.ErrType errType, int i, String str, IOException iOException) {
        WLogger.e(FaceLiveFragment.getLogTag(), "upload onFailed！" + str);
        FaceLiveFragment.getPreviewMask(this.owner).getDynamicWave().startWave(1000, new NetworkFailureTask(this, i, str));
    }

    @Override
    public void onSuccess(WeReq weReq, Object obj) {
        // This cast requires the HTTP layer to deliver a GetResultReflectModeResponse.
        onUploadSuccess(weReq, (GetResultReflectModeResponse) obj);

    }

    @Override
    public void onStart(WeReq weReq) {

    }

    @Override
    public void onFinish() {

    }
}
