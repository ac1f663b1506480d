/*
 * Hides the live fragment's hint view with GONE, so it also gives up its layout space; as a view
 * change, it has to run on the UI thread.
 */
package app.face.verify.result;

import com.webank.facelight.ui.fragment.FaceLiveFragment;

import android.view.View;

public class HideViewRunnable implements Runnable {
    public final FaceLiveFragment fragment;
    public HideViewRunnable(FaceLiveFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void run() {
        FaceLiveFragment.getHintView(fragment).setVisibility(View.GONE);
    }
}
