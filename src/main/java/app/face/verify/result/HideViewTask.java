/*
 * Hides the FaceLiveFragment's overlay view when run, but only while the fragment is still added.
 */
package app.face.verify.result;

import com.webank.facelight.ui.fragment.FaceLiveFragment;

public class HideViewTask implements Runnable {
    public final FaceLiveFragment fragment;

    public HideViewTask(FaceLiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (this.fragment.isAdded()) {
            // The value 8 is View.GONE, so the overlay also stops taking up layout space.
            FaceLiveFragment.getOverlayView(this.fragment).setVisibility(8);
        }
    }
}
