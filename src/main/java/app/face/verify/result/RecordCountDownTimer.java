/*
 * CountDownTimer that runs a recording period whose length and tick interval are passed straight
 * to CountDownTimer by the constructor. Each tick only logs. When the time runs out, it logs and
 * stops the WeMediaManager recorder with stop(true).
 */
package app.face.verify.result;

import com.webank.facelight.ui.fragment.FaceLiveFragment;

import com.webank.normal.tools.WLogger;
import com.webank.record.WeMediaManager;

import android.os.CountDownTimer;

public class RecordCountDownTimer extends CountDownTimer {

    public final FaceLiveFragment fragment;

    public RecordCountDownTimer(FaceLiveFragment fragment, long historyTime, long interval) {
        super(historyTime, interval);
        this.fragment = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        WLogger.i(FaceLiveFragment.getLogTag(), "recording");
    }

    @Override
    public void onFinish() {
        WLogger.i(FaceLiveFragment.getLogTag(), "record finish");
        WeMediaManager
                .getInstance()
                .stop(true);
    }
}
