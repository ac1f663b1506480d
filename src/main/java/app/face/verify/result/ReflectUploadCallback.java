/*
 * HTTP callback for the reflect-mode upload. Both outcomes start the preview mask's dynamic wave
 * with 1000 and leave the real handling to its end listener. On success that listener is a
 * ReflectModeSuccessHandler holding the response; on failure it is a WaveErrorCallback holding the
 * error code and text. The label is kept so the handler can pass it to finishVerify. onStart and
 * onFinish do nothing.
 */
package app.face.verify.result;

import com.webank.facelight.ui.fragment.FaceLiveFragment;

import com.webank.facelight.Request.GetFaceCompareResultReflectMode.GetResultReflectModeResponse;
import com.webank.mbank.wehttp2.WeReq;
import com.webank.normal.tools.WLogger;

import java.io.IOException;

public class ReflectUploadCallback implements WeReq.Callback {
    public final FaceLiveFragment owner;
    public final String label;

    public ReflectUploadCallback(FaceLiveFragment owner, String str) {
        this.owner = owner;
        this.label = str;
    }

    public void onUploadSuccess(WeReq weReq, GetResultReflectModeResponse getResultReflectModeResponse) {
        WLogger.d(FaceLiveFragment.getLogTag(), "upload onSuccess！");
        // The response may be null at this point; ReflectModeSuccessHandler checks for that when
        // the wave ends.
        FaceLiveFragment.getPreviewMask(this.owner).getDynamicWave().startWave(1000, new ReflectModeSuccessHandler(this, getResultReflectModeResponse));
    }

    @Override
    public void onFailed(WeReq weReq, WeReq.ErrType errType, int i, String str, IOException iOException) {
        WLogger.e(FaceLiveFragment.getLogTag(), "upload onfailed！" + str);
        FaceLiveFragment.getPreviewMask(this.owner).getDynamicWave().startWave(1000, new WaveErrorCallback(this, i, str));
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onStart(WeReq weReq) {

    }

    @Override
    public void onSuccess(WeReq weReq, Object obj) {
        // This cast requires the HTTP layer to deliver a GetResultReflectModeResponse.
        onUploadSuccess(weReq, (GetResultReflectModeResponse) obj);

    }
}
