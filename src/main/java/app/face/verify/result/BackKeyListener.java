/*
 * Handles the hardware back key on the result screen the same way as the finish buttons. The first
 * back-key release marks the fragment's result as handled. If the SDK has a result listener, it
 * then reports a success or failure result to it, and finally it finishes the host activity. It
 * reads every result field through the fragment's static accessors. Because it shares the
 * fragment's resultHandled flag, it cannot send a second report once any of the fragment's buttons
 * has set that flag.
 */
package app.face.verify.result;

import android.view.KeyEvent;
import android.view.View;

import com.webank.facelight.R;
import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.contants.WbFaceVerifyResult;

public class BackKeyListener implements View.OnKeyListener {

    /**
     * Fragment that supplies every reported value; its resultHandled flag is set here before
     * anything is reported.
     */
    public final FaceResultFragment fragment;

    public BackKeyListener(FaceResultFragment faceResultFragment) {
        this.fragment = faceResultFragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-up of the back key is consumed, and only while no result has been reported.
        // A key-down or any other key returns false, so the view's default handling still runs.
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK
            && !FaceResultFragment.isResultHandled(this.fragment)) {
            // Set before the listener is called, so a repeat back press arriving during onFinish
            // sees true and falls through to return false.
            FaceResultFragment.setResultHandled(this.fragment, true);
            if (FaceResultFragment.isUploadSuccess(this.fragment)) {
                // The SDK is marked finished even when no listener is registered; the result
                // object is only built when a listener exists.
                FaceResultFragment.getVerifySdk(this.fragment).setIsFinishedVerify(true);
                if (FaceResultFragment.getVerifySdk(this.fragment).getWbFaceVerifyResultListener() != null) {
                    WbFaceVerifyResult faceVerifyResult = new WbFaceVerifyResult();
                    faceVerifyResult.setIsSuccess(true);
                    faceVerifyResult.setOrderNo(FaceResultFragment.getVerifySdk(
                        this.fragment).getOrderNo());
                    faceVerifyResult.setSign(FaceResultFragment.getSign(this.fragment));
                    faceVerifyResult.setLiveRate(FaceResultFragment.getLiveRate(this.fragment));
                    faceVerifyResult.setSimilarity(FaceResultFragment.getSimilarity(this.fragment));
                    faceVerifyResult.setError(null);
                    FaceResultFragment.getVerifySdk(this.fragment).getWbFaceVerifyResultListener()
                        .onFinish(faceVerifyResult);
                }
                // In this branch the listener is notified first and the activity is checked
                // afterwards, so a detached fragment still reports success but skips finish().
                if (this.fragment.getActivity() == null) {
                    return true;
                }
            } else {
                // Here the detached check comes first, so a detached fragment returns before
                // marking the SDK finished or reporting the failure.
                if (this.fragment.getActivity() == null) {
                    return true;
                }
                FaceResultFragment.getVerifySdk(this.fragment).setIsFinishedVerify(true);
                if (FaceResultFragment.getVerifySdk(this.fragment).getWbFaceVerifyResultListener() != null) {
                    WbFaceVerifyResult faceVerifyResult = new WbFaceVerifyResult();
                    faceVerifyResult.setIsSuccess(false);
                    faceVerifyResult.setOrderNo(FaceResultFragment.getVerifySdk(
                        this.fragment).getOrderNo());
                    faceVerifyResult.setSign(FaceResultFragment.getSign(this.fragment));
                    faceVerifyResult.setLiveRate(FaceResultFragment.getLiveRate(this.fragment));
                    faceVerifyResult.setSimilarity(FaceResultFragment.getSimilarity(this.fragment));
                    WbFaceError wbFaceError = new WbFaceError();
                    // Codes 51100 and 51200 go under the network domain, with the localized
                    // request-failure text as the description. Any other code, including null,
                    // goes under the server domain with the server message as the description.
                    // Both keep the server message as the reason.
                    if (!"51100".equals(FaceResultFragment.getFaceCode(this.fragment))
                        && !"51200".equals(FaceResultFragment.getFaceCode(this.fragment))) {
                        wbFaceError.setDomain("WBFaceErrorDomainCompareServer");
                        wbFaceError.setCode(FaceResultFragment.getFaceCode(this.fragment));
                        wbFaceError.setDesc(FaceResultFragment.getFaceMsg(this.fragment));
                    } else {
                        wbFaceError.setDomain("WBFaceErrorDomainCompareNetwork");
                        wbFaceError.setCode(FaceResultFragment.getFaceCode(this.fragment));
                        wbFaceError.setDesc(FaceResultFragment.getStringFor(this.fragment, R.string.wbcf_request_fail));
                    }
                    wbFaceError.setReason(FaceResultFragment.getFaceMsg(this.fragment));
                    faceVerifyResult.setError(wbFaceError);
                    FaceResultFragment.getVerifySdk(this.fragment).getWbFaceVerifyResultListener()
                        .onFinish(faceVerifyResult);
                }
            }
            // Reached from both branches only while the fragment still has an activity; the key is
            // reported as consumed.
            this.fragment.getActivity().finish();
            return true;
        }
        return false;
    }
}
