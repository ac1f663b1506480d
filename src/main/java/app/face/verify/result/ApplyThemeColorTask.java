/*
 * Runnable that recolours a FaceLiveFragment's title and subtitle white and sets its wave view to
 * the SDK base blue, resolving each colour from resources at run time. Because it changes views,
 * it has to run on the main thread.
 */
package app.face.verify.result;

import com.webank.facelight.ui.fragment.FaceLiveFragment;

import com.webank.facelight.R;

public class ApplyThemeColorTask implements Runnable {

    public final FaceLiveFragment fragment;

    public ApplyThemeColorTask(FaceLiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {

        FaceLiveFragment.getTitleView(this.fragment).setTextColor(
                FaceLiveFragment.getColor(this.fragment, R.color.wbcf_white));
        FaceLiveFragment.getSubTitleView(this.fragment).setTextColor(
                FaceLiveFragment.getColor(this.fragment, R.color.wbcf_white));
        FaceLiveFragment.getWaveView(this.fragment)
                .setColor(FaceLiveFragment.getColor(this.fragment, R.color.wbcf_sdk_base_blue));
    }
}
