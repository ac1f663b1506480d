/*
 * A countdown timer bound to one record fragment. It does nothing on ticks. When time runs out it
 * switches the fragment into active detection: it marks the live controller as acting, clears the
 * fragment's in-countdown flag and sets the verify status step to ACTIVEDETECT.
 */
package app.face.verify.result;

import com.webank.facelight.ui.fragment.FaceRecordFragment;
import com.webank.facelight.ui.FaceVerifyStatus;
import com.webank.normal.tools.WLogger;

import android.os.CountDownTimer;

public class ActiveDetectCountDown extends CountDownTimer {
    public final FaceRecordFragment fragment;
    public ActiveDetectCountDown(FaceRecordFragment fragment,long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

	@Override
	public void onTick(long millisUntilFinished) {
    }

	@Override
	public void onFinish() {
        FaceRecordFragment.getLiveController(fragment).setActing(true);
        FaceRecordFragment.setInCountDown(fragment, false);
        WLogger.d("FaceRecordFragment", "countDown FINISH, goning to ACTIVEDETECT");
        FaceRecordFragment.getVerifyStatus(fragment).setCurrentStep(FaceVerifyStatus.Status.ACTIVEDETECT);
	}
}
