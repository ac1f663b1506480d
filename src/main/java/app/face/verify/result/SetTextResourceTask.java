/*
 * Sets the FaceLiveFragment's title to the string resource id given at construction. Because it
 * changes a view, it has to run on the main thread.
 */
package app.face.verify.result;

import com.webank.facelight.ui.fragment.FaceLiveFragment;

public class SetTextResourceTask implements Runnable {
    public final FaceLiveFragment fragment;
    public final int textRes;

    public SetTextResourceTask(FaceLiveFragment fragment, int textRes) {
        this.fragment = fragment;
        this.textRes = textRes;
    }

    @Override
    public void run() {
        FaceLiveFragment.getTitleView(this.fragment).setText(this.textRes);
    }
}
