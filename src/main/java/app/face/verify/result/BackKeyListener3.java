/*
 * Ends face verification as a user cancellation when the hardware back key is released on the face
 * comparison screen. It marks the shared verify status finished and flags the SDK as done. If a
 * result listener is registered, it records an analytics event and gives that listener a failed
 * result carrying a cancellation error. It then calls the preview's b() only in state 0, and
 * closes the hosting activity.
 */
package app.face.verify.result;

import com.webank.facelight.ui.fragment.FaceCompareFragment;

import android.view.KeyEvent;
import android.view.View;

import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.ui.FaceVerifyStatus;
import com.webank.facelight.wbanalytics.WBAnalyticsService;

public class BackKeyListener3 implements View.OnKeyListener{
    public final FaceCompareFragment fragment;

    public BackKeyListener3(FaceCompareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the release is acted on, so the press of the same key returns false and the
        // cancellation runs once per press rather than twice.
        if (event.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }
        // Every key other than back is passed on unhandled.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        // Status and the finished flag are updated before the listener is called, so both are
        // already set when onFinish runs.
        FaceCompareFragment.getFaceVerifyStatus(fragment).setCurrentStep(FaceVerifyStatus.Status.FINISHED);
        FaceCompareFragment.getVerifySdk(fragment).setIsFinishedVerify(true);
        if (FaceCompareFragment.getVerifySdk(fragment).getWbFaceVerifyResultListener() != null) {
            WBAnalyticsService.trackCustomKVEvent(fragment.getActivity().getApplicationContext(), "light_facepage_exit_self", "手机返回键", null);
            WbFaceVerifyResult facePlugResult = new WbFaceVerifyResult();
            facePlugResult.setIsSuccess(false);
            // The result is a failure with no sign, tagged with the SDK's order number.
            facePlugResult.setOrderNo(FaceCompareFragment.getVerifySdk(fragment).getOrderNo());
            facePlugResult.setSign(null);
            WbFaceError error = new WbFaceError();
            error.setDomain("WBFaceErrorDomainNativeProcess");
            error.setCode("41000");
            error.setDesc("用户取消");
            error.setReason("手机返回键：用户验证中取消");
            facePlugResult.setError(error);
            FaceCompareFragment.getVerifySdk(fragment).getWbFaceVerifyResultListener().onFinish(facePlugResult);
        }

        // The preview's b() is called only while the fragment state is 0; any other state skips
        // it.
        if (FaceCompareFragment.getState(fragment) == 0) {
            FaceCompareFragment.getPreviewView(fragment).b();
        }
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
        // Returning true marks the back key as consumed, so the default back handling does not
        // also run.
        return true;

    }
}
