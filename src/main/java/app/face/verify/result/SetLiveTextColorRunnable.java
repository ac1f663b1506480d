/*
 * Holds a color fixed at construction and applies it to the live fragment's tip text when run. The
 * value goes straight to setTextColor, so it is a color int.
 */
package app.face.verify.result;

import com.webank.facelight.ui.fragment.FaceLiveFragment;

public class SetLiveTextColorRunnable implements Runnable {
    public final FaceLiveFragment fragment;
    public final int color;
    public SetLiveTextColorRunnable(FaceLiveFragment fragment, int color) {
        this.fragment = fragment;
        this.color = color;
    }
    @Override
    public void run() {
        FaceLiveFragment.getTipText(fragment).setTextColor(color);
    }
}
