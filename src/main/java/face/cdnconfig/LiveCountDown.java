/*
 * Counts down a pause with Android's CountDownTimer, and when it ends resets the detector's
 * liveness flag and advances the verify status.
 */
package face.cdnconfig;

import android.os.CountDownTimer;

/**
 * The pause after an action passed: then the detector takes frames again and the page asks the
 * next action (or uploads after the last).
 */
public class LiveCountDown extends CountDownTimer {
    public final LightFaceDetector detector;

    public LiveCountDown(LightFaceDetector detector, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.detector = detector;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        // Passed is set back to false before the status moves on, so the flag is already clear
        // when the next action begins.
        LightFaceDetector.setLivenessPassed(detector, false);
        LightFaceDetector.getVerifyStatus(detector).nextAction();
    }
}
