/*
 * Handles the hardware back key on the face-record screen by ending verification as a user cancel.
 * On release of BACK it marks the status FINISHED and the SDK as finished. It then reports a
 * failed result with code 41000 if a result listener is registered. Finally it dismisses any open
 * verify dialog and finishes the hosting activity.
 */
package app.face.verify.result;

import com.webank.facelight.ui.fragment.FaceRecordFragment;
import android.view.KeyEvent;
import android.view.View;

import app.face.verify.ui.dialog.VerifyDialog;

import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.ui.FaceVerifyStatus;
import com.webank.facelight.wbanalytics.WBAnalyticsService;
import com.webank.normal.tools.WLogger;

public class BackKeyListener2 implements View.OnKeyListener {
    public final FaceRecordFragment fragment;
    public BackKeyListener2(FaceRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View view, int i_key, KeyEvent event) {
        // Only ACTION_UP is handled, so one press runs this path once; key-down events fall
        // through to the false return.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            switch (i_key) {
                case KeyEvent.KEYCODE_BACK:
                    WLogger.d("FaceRecordFragment", "KEYCODE_BACK");
                    // The step and the finished flag are set before the listener is called, so
                    // both already read as finished when the result is delivered.
                    FaceRecordFragment.getVerifyStatus(fragment).setCurrentStep(FaceVerifyStatus.Status.FINISHED);
                    FaceRecordFragment.getVerifySdk(fragment).setIsFinishedVerify(true);
                    // Analytics and the failure result are produced only when a result listener
                    // exists; the dialog cleanup and activity finish below run either way.
                    if (FaceRecordFragment.getVerifySdk(fragment).getWbFaceVerifyResultListener() != null) {
                        WBAnalyticsService.trackCustomKVEvent(
                                fragment.getActivity().getApplicationContext(),
                                "active_facepage_exit_self", //触发事件的key
                                "手机返回键", //触发事件的value
                                null); //自定义的K＝V属性对

                        WbFaceVerifyResult result = new WbFaceVerifyResult();
                        result.setIsSuccess(false);
                        result.setOrderNo(FaceRecordFragment.getVerifySdk(fragment).getOrderNo());
                        // A cancelled run carries no sign, while the order number is still copied
                        // so the result can be matched to its request.
                        result.setSign(null);
                        WbFaceError error = new WbFaceError();
                        error.setDomain("WBFaceErrorDomainNativeProcess");
                        error.setCode("41000");
                        error.setDesc("用户取消");
                        error.setReason("手机返回键：用户验证中取消");
                        result.setError(error);
                        FaceRecordFragment.getVerifySdk(fragment).getWbFaceVerifyResultListener().onFinish(result);
                    }
                    if (FaceRecordFragment.getVerifyDialog(fragment) != null) {
                        FaceRecordFragment.getVerifyDialog(fragment).dismiss();
                        FaceRecordFragment.setVerifyDialog(fragment, (VerifyDialog) null);
                    }
                    if (fragment.getActivity() != null) {
                        fragment.getActivity().finish();
                    }
                    // Returning true consumes the back key so the default back handling does not
                    // also run; any other key returns false.
                    return true;
                default:
                    break;
            }
        }
        return false;
    }
}
