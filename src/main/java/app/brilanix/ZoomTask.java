/*
 * Zooms on the camera thread, then re-sends the camera-opened event with a config rebuilt from a
 * null FeatureConfig, so callbacks receive the settings as they stand after the zoom.
 */
package app.brilanix;

import app.brilanix.config.FeatureConfig;
import app.log.Logger;

public class ZoomTask implements Runnable {

    public final float zoom;

    public final BrilaNix owner;

    public ZoomTask(BrilaNix brilaNix, float zoom) {
        this.owner = brilaNix;
        this.zoom = zoom;
    }

    @Override
    public void run() {
        Logger.infoWithTag("BrilaNix", "execute zoom task.");
        BrilaNix.getCamera(owner).zoom(zoom);
        // The cast tells the compiler which buildConfig overload a bare null should call.
        BrilaNix.getCallbackRegistry(owner)
                .notifyCameraOpened(BrilaNix.getCamera(owner).getCameraDevice(),
                        BrilaNix.getPreviewParams(owner),
                        BrilaNix.getCamera(owner).buildConfig((FeatureConfig) null));
    }
}
