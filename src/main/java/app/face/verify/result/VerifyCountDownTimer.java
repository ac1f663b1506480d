/*
 * CountDownTimer that does nothing on each tick. When it finishes, it re-enables the countdown
 * view, clears the fragment's counting-down flag, sets the title to the in-verify text and moves
 * the verify status to FACELIVE.
 */
package app.face.verify.result;

import com.webank.facelight.ui.fragment.FaceLiveFragment;

import com.webank.facelight.R;
import com.webank.facelight.ui.FaceVerifyStatus;
import com.webank.normal.tools.WLogger;

import android.os.CountDownTimer;

public class VerifyCountDownTimer extends CountDownTimer {

    public final FaceLiveFragment fragment;

    public VerifyCountDownTimer(FaceLiveFragment fragment, long historyTime, long interval) {
        super(historyTime, interval);
        this.fragment = fragment;
    }

    @Override
    public void onTick(long j) {}

    @Override
    public void onFinish() {
        FaceLiveFragment.getCountDownView(this.fragment).setEnabled(true);
        FaceLiveFragment.setCountingDown(this.fragment, false);
        FaceLiveFragment.getTitleView(this.fragment).setText(R.string.wbcf_in_verify);
        WLogger.d(FaceLiveFragment.getLogTag(), "countDown FINISH, goning to facelive");
        // The step change comes last, so the view and flag are already reset when the FACELIVE
        // step begins.
        FaceLiveFragment.getStatusController(this.fragment).setCurrentStep(FaceVerifyStatus.Status.FACELIVE);
    }

}
