/*
 * Shows the fragment's retry dialog with the given title and message. The dialog is built only
 * once, with try-again and no-try button texts and a RetryDialogListener that reads this task's
 * code, domain, message and reason. Later runs reuse the stored dialog. Nothing is shown when the
 * activity is gone or finishing.
 */
package app.face.verify.result;

import com.webank.facelight.ui.fragment.FaceRecordFragment;
import com.webank.facelight.R;

import app.face.verify.ui.dialog.VerifyDialog;

public class ShowRetryDialogTask implements Runnable {
    public final FaceRecordFragment fragment;
    public final String code;
    public final String domain;
    public final String message;
    public final String reason;
    public final String title;

    public ShowRetryDialogTask(FaceRecordFragment fragment, String title, String message, String code, String reason, String domain) {
        this.fragment = fragment;
        this.title = title;
        this.message = message;
        this.code = code;
        this.reason = reason;
        this.domain = domain;
    }

    @Override
    public void run() {
        // An existing dialog keeps the title, message and listener of the task that created it, so
        // a later task's texts and error details are not applied.
        if (FaceRecordFragment.getRetryDialog(this.fragment) == null) {
            // Without an activity no dialog can be built, so the task returns and stores nothing.
            if (this.fragment.getActivity() == null) {
                return;
            }

            FaceRecordFragment.setRetryDialog(this.fragment, new VerifyDialog(this.fragment
                    .getActivity()).setTitle(this.title).setMessage(this.message).setPositiveText
                    (FaceRecordFragment.getStringById(this.fragment,
                    R.string.wbcf_try_again)).setNegativeText(FaceRecordFragment.getStringById(this
                    .fragment, R.string.wbcf_no_try)));

            FaceRecordFragment.getRetryDialog(this.fragment).setCallback(new RetryDialogListener
                    (this));
        }
        // The dialog is shown only while the activity exists and is not finishing; otherwise the
        // built dialog is kept but stays hidden.
        if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
            FaceRecordFragment.getRetryDialog(this.fragment).show();
        }
    }
}
