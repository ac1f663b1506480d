/*
 * An Rx Action1 that runs at the end of the crop chain; it does not use the path it receives and
 * leaves the reporting to CropBaseView.notifyCropFinished.
 */
package app.lib.core.common.user.photo.rx;

import com.wellara.gaia.commoncomponent.user.photo.crop.CropBaseView;

import rx.functions.Action1;

/** Last step of the crop screen (on the main thread): reports the cropped file and closes. */
public class FinishCropAction implements Action1<String> {

    public final CropBaseView view;

    public FinishCropAction(CropBaseView view) {
        this.view = view;
    }

    @Override
    public void call(String path) {
        CropBaseView.notifyCropFinished(view);
    }
}
