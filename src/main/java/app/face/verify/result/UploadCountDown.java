/*
 * A countdown timer for the record fragment that ignores ticks. When it ends, it posts
 * UploadUiRunnable to the UI thread to show the uploading screen and then calls startUpload on the
 * fragment. The countdown length is the delay before the upload begins.
 */
package app.face.verify.result;

import com.webank.facelight.ui.fragment.FaceRecordFragment;
import com.webank.normal.thread.ThreadOperate;
import com.webank.normal.tools.WLogger;

import android.os.CountDownTimer;

public class UploadCountDown extends CountDownTimer {
    public final FaceRecordFragment fragment;
    public UploadCountDown(FaceRecordFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

	@Override
	public void onTick(long millisUntilFinished) {
    }

	@Override
	public void onFinish() {
        WLogger.i("youtu", "=================start upload======================");
        ThreadOperate.runOnUiThread(new UploadUiRunnable(this));
        FaceRecordFragment.startUpload(fragment);
	}
}
