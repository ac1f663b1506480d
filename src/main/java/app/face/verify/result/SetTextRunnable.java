/*
 * Holds a plain string and, when run, shows it in the record fragment's detail text, not the tip
 * text the other setter runnables change.
 */
package app.face.verify.result;

import com.webank.facelight.ui.fragment.FaceRecordFragment;

public class SetTextRunnable implements Runnable {
    public final FaceRecordFragment fragment;
    public final String text;
    public SetTextRunnable(FaceRecordFragment fragment, String text) {
        this.fragment = fragment;
        this.text = text;
    }
    @Override
    public void run() {
        FaceRecordFragment.getDetailText(fragment).setText(text);
    }
}
