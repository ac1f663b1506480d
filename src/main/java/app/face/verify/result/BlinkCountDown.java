/*
 * A countdown timer that plays the blink voice prompt on the record fragment at every tick and
 * does nothing when it finishes. The prompt therefore repeats once per countDownInterval until the
 * timer ends or is cancelled.
 */
package app.face.verify.result;

import com.webank.facelight.ui.fragment.FaceRecordFragment;
import com.webank.facelight.R;

import android.os.CountDownTimer;

public class BlinkCountDown extends CountDownTimer {
    public final FaceRecordFragment fragment;
    public BlinkCountDown(FaceRecordFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }
    @Override
    public void onTick(long millisUntilFinished) {
        fragment.playVoice(R.raw.wbcf_blinking);
    }
    @Override
    public void onFinish() {
    }
}
