/*
 * Handles the reply to a request for the active comparison type on behalf of a FaceRecordFragment.
 * A reply with code "0" and a non-null result stores result.activeType into the fragment's verify
 * params. Any other outcome is logged and reported once through FaceRecordFragment.notifyError.
 * Bad replies use the get-info server error domain, and transport failures use the get-info
 * network domain. onSuccess only casts and forwards to onCompareTypeSuccess, so the object the
 * HTTP layer hands over must be a GetFaceCompareTypeResponse.
 */
package app.face.verify.result;

import com.webank.facelight.ui.fragment.FaceRecordFragment;
import com.webank.facelight.R;
import com.webank.facelight.Request.GetFaceActiveCompareType;
import com.webank.mbank.wehttp2.BaseCallback;
import com.webank.mbank.wehttp2.WeReq;
import com.webank.normal.tools.WLogger;

import java.io.IOException;

public class ActiveCompareTypeCallback extends BaseCallback {

    public final FaceRecordFragment fragment;

    public ActiveCompareTypeCallback(FaceRecordFragment fragment) {

        this.fragment = fragment;
    }

    /**
     * Checks run in order: null response, then a code other than "0", then a null result. Each
     * failing check ends in exactly one notifyError, so a reply raises at most one error.
     */
    public void onCompareTypeSuccess(WeReq weReq, GetFaceActiveCompareType.GetFaceCompareTypeResponse getFaceCompareTypeResponse) {
        if (getFaceCompareTypeResponse != null) {
            // The code is compared as a string, so any value other than "0", for example "1", is
            // passed to notifyError unchanged together with the server's msg.
            if (!getFaceCompareTypeResponse.code.equals("0")) {
                WLogger.w("FaceRecordFragment", "baseResponse code:" + getFaceCompareTypeResponse.code + "; Msg: " + getFaceCompareTypeResponse.msg);

                FaceRecordFragment.notifyError(this.fragment,
                        FaceRecordFragment.getStringById(this.fragment, R.string.wbcf_network_fail),
                        FaceRecordFragment.getStringById(this.fragment, R.string.wbcf_network_error),
                        "WBFaceErrorDomainGetInfoServer",
                        getFaceCompareTypeResponse.code,
                        getFaceCompareTypeResponse.msg);
                return;
            }
            GetFaceActiveCompareType.Result result = getFaceCompareTypeResponse.result;
            if (result != null) {
                // This is the only branch that writes the activity types, and it raises no error.
                FaceRecordFragment.getVerifyParams(this.fragment).setActivityTypes(result.activeType);
                return;
            }
            WLogger.w("FaceRecordFragment", "result is null!");

            // The code is "0" but there is no result, so the fixed code 31200 is reported under
            // the server domain.
            FaceRecordFragment.notifyError(this.fragment,
                    FaceRecordFragment.getStringById(this.fragment, R.string.wbcf_network_fail),
                    FaceRecordFragment.getStringById(this.fragment, R.string.wbcf_network_error),
                    "WBFaceErrorDomainGetInfoServer",
                    "31200", "result为空");
            return;
        }
        WLogger.w("FaceRecordFragment", "baseResponse is null!");


        // This uses the same fixed code 31200 as the missing-result case, so only the reason text
        // tells the two apart.
        FaceRecordFragment.notifyError(this.fragment,
                FaceRecordFragment.getStringById(this.fragment, R.string.wbcf_network_fail),
                FaceRecordFragment.getStringById(this.fragment, R.string.wbcf_network_error),
                "WBFaceErrorDomainGetInfoServer",
                "31200", "baseResponse is null!");
    }

    @Override
    public void onFailed(WeReq weReq, WeReq.ErrType errType, int code, String msg, IOException iOException) {
        WLogger.w("FaceRecordFragment", "fail：" + msg);
        // A transport failure uses the network domain and the fixed code 31100. The reason joins
        // the numeric code and message with no separator: code 404 and "Not Found" give
        // "code=404msg=Not Found".
        FaceRecordFragment.notifyError(this.fragment,
                FaceRecordFragment.getStringById(this.fragment, R.string.wbcf_network_fail),
                FaceRecordFragment.getStringById(this.fragment, R.string.wbcf_request_fail),
                "WBFaceErrorDomainGetInfoNetwork",
                "31100", "code=" + code + "msg=" + msg);
    }

    @Override
    public void onSuccess(WeReq weReq, Object obj) {
        onCompareTypeSuccess(weReq, (GetFaceActiveCompareType.GetFaceCompareTypeResponse) obj);
    }
}
