/*
 * A countdown timer that plays the shake-head voice prompt on the record fragment at every tick
 * and does nothing on finish. The prompt repeats once per interval until the timer ends or is
 * cancelled.
 */
package app.face.verify.result;

import com.webank.facelight.ui.fragment.FaceRecordFragment;
import com.webank.facelight.R;

import android.os.CountDownTimer;

public class ShakeHeadCountDown extends CountDownTimer{
	
	public final FaceRecordFragment fragment;

    public ShakeHeadCountDown(FaceRecordFragment fragment, long millisInFuture, long countDownInterval) {
    	super(millisInFuture, countDownInterval);
		this.fragment = fragment;
	}
    
	@Override
	public void onTick(long millisUntilFinished) {
	    fragment.playVoice(R.raw.wbcf_shake_head);
    }

	@Override
	public void onFinish() {
	}
}
