/*
 * Holds a message fixed at construction and, when run, passes it to the record fragment's showTip,
 * so a tip chosen elsewhere can be shown from the UI thread.
 */
package app.face.verify.result;

import com.webank.facelight.ui.fragment.FaceRecordFragment;

public class ShowTipRunnable implements Runnable {
    public final FaceRecordFragment fragment;
    public final String message;
    public ShowTipRunnable(FaceRecordFragment fragment, String message) {
        this.fragment = fragment;
        this.message = message;
    }
    @Override
    public void run() {
        FaceRecordFragment.showTip(fragment, message);
    }
}
