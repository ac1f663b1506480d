/*
 * Applies the colour given at construction to the FaceLiveFragment's wave view. Unlike
 * ApplyThemeColorTask, the int is an already resolved colour, not a resource id.
 */
package app.face.verify.result;

import com.webank.facelight.ui.fragment.FaceLiveFragment;

public class SetWaveColorTask implements Runnable {

    public final FaceLiveFragment fragment;
    public final int color;

    public SetWaveColorTask(FaceLiveFragment fragment, int color) {
        this.fragment = fragment;
        this.color = color;
    }

    @Override
    public void run() {
        FaceLiveFragment.getWaveView(this.fragment).setColor(this.color);
    }
}
