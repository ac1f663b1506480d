/*
 * Handles the two buttons of the retry dialog built by ShowRetryDialogTask, taking all error
 * details from that task. Cancel dismisses the dialog, reports the code and reason to analytics,
 * and marks verification finished. It then hands a failed WbFaceVerifyResult to the result
 * listener, if one is set, and finishes the activity. Retry dismisses the dialog, flags the
 * fragment as retrying and moves the verify status back to PREVIEW.
 */
package app.face.verify.result;

import com.webank.facelight.ui.fragment.FaceRecordFragment;
import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.ui.FaceVerifyStatus;
import com.webank.facelight.wbanalytics.WBAnalyticsService;

import app.face.verify.ui.dialog.VerifyDialog;

public class RetryDialogListener implements VerifyDialog.PermissionDialogCallback {

    public final ShowRetryDialogTask task;

    public RetryDialogListener(ShowRetryDialogTask task) {
        this.task = task;
    }

    @Override
    public void onCancel() {
        if (FaceRecordFragment.getRetryDialog(this.task.fragment) != null) {
            FaceRecordFragment.getRetryDialog(this.task.fragment).dismiss();
        }

        // The event value is "code,reason": code 31100 and reason "x" give "31100,x".
        WBAnalyticsService.trackCustomKVEvent(this.task.fragment.getActivity().getApplicationContext(), "active_returnresult", this.task.code + "," + this.task.reason, null);

        // Verification is marked finished before the listener is called and before the activity
        // closes.
        FaceRecordFragment.getVerifyParams(this.task.fragment).setIsFinishedVerify(true);

        if (FaceRecordFragment.getVerifyParams(this.task.fragment).getWbFaceVerifyResultListener() != null) {
            WbFaceVerifyResult wbFaceVerifyResult = new WbFaceVerifyResult();
            wbFaceVerifyResult.setIsSuccess(false);
            wbFaceVerifyResult.setOrderNo(FaceRecordFragment.getVerifyParams(this.task.fragment).getOrderNo());
            // A failed result carries no sign, only the order number and the error.
            wbFaceVerifyResult.setSign(null);

            WbFaceError wbfffaceError = new WbFaceError();
            wbfffaceError.setDomain(this.task.domain);
            wbfffaceError.setCode(this.task.code);
            // The task's message becomes the error description, and its reason is kept separately.
            wbfffaceError.setDesc(this.task.message);
            wbfffaceError.setReason(this.task.reason);
            wbFaceVerifyResult.setError(wbfffaceError);

            FaceRecordFragment.getVerifyParams(this.task.fragment).getWbFaceVerifyResultListener().onFinish(wbFaceVerifyResult);
        }
        if (this.task.fragment.getActivity() != null) {
            this.task.fragment.getActivity().finish();
        }
    }

    @Override
    public void onRetry() {
        if (FaceRecordFragment.getRetryDialog(this.task.fragment) != null) {
            FaceRecordFragment.getRetryDialog(this.task.fragment).dismiss();
        }

        // The retrying flag is set before the step changes. No result is delivered and the
        // activity stays open.
        FaceRecordFragment.setRetrying(this.task.fragment, true);

        FaceRecordFragment.getVerifyStatus(this.task.fragment).setCurrentStep(FaceVerifyStatus.Status.PREVIEW);


    }
}
