/*
 * Holds a color fixed at construction and applies it to the record fragment's tip text when run.
 * The value goes straight to setTextColor, so it is a color int.
 */
package app.face.verify.result;

import com.webank.facelight.ui.fragment.FaceRecordFragment;

public class SetTextColorRunnable implements Runnable {
    public final FaceRecordFragment fragment;
    public final int color;
    public SetTextColorRunnable(FaceRecordFragment fragment, int color) {
        this.fragment = fragment;
        this.color = color;
    }
    @Override
    public void run() {
        FaceRecordFragment.getTipText(fragment).setTextColor(color);
    }
}
