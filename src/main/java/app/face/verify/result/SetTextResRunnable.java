/*
 * Holds a string resource id and, when run, sets it on the record fragment's tip text.
 * setText(int) looks the id up, so it must name a string resource.
 */
package app.face.verify.result;

import com.webank.facelight.ui.fragment.FaceRecordFragment;

public class SetTextResRunnable implements Runnable {
    public final FaceRecordFragment fragment;
    public final int textRes;
    public SetTextResRunnable(FaceRecordFragment fragment, int textRes) {
        this.fragment = fragment;
        this.textRes = textRes;
    }
    @Override
    public void run() {
        FaceRecordFragment.getTipText(fragment).setText(textRes);
    }
}
