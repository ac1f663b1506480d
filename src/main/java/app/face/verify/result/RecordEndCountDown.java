/*
 * A countdown timer for the record fragment that ignores ticks. When it ends, it stops the shared
 * media manager's recording with stop(true) and logs before and after, so the countdown length
 * decides when that stop happens.
 */
package app.face.verify.result;

import com.webank.facelight.ui.fragment.FaceRecordFragment;

import com.webank.normal.tools.WLogger;
import com.webank.record.WeMediaManager;

import android.os.CountDownTimer;

public class RecordEndCountDown extends CountDownTimer {
    public final FaceRecordFragment fragment;
	public RecordEndCountDown(FaceRecordFragment fragment, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
        this.fragment = fragment;
	}

	@Override
	public void onTick(long millisUntilFinished) {
    }

	@Override
	public void onFinish() {
		WLogger.i("FaceRecordFragment", "record finish");
		WeMediaManager.getInstance().stop(true);
		WLogger.i("FaceRecordFragment", "=================recordCtd end record======================");
	}
}
