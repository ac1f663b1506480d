/*
 * Applies a parameter change on the camera thread. The camera rebuilds its config from the
 * update's camera config, and the registry re-sends the camera-opened event with it, so
 * OpenCompleteCallback stores the preview params' camera config again.
 */
package app.brilanix;

import app.brilanix.config.ParameterUpdate;
import app.log.Logger;

import com.webank.mbank.wecamera.config.CameraConfig;

public class UpdateParameterTask implements Runnable {

    public final BrilaNix owner;

    public final ParameterUpdate params;

    public UpdateParameterTask(BrilaNix brilaNix, ParameterUpdate params) {
        this.owner = brilaNix;
        this.params = params;
    }

    @Override
    public void run() {
        Logger.infoWithTag("BrilaNix", "execute update parameter task.");

        CameraConfig cameraConfig =
                BrilaNix.getCamera(owner).buildConfig(params.getCameraConfig());
        BrilaNix.getCallbackRegistry(owner)
                .notifyCameraOpened(BrilaNix.getCamera(owner).getCameraDevice(),
                        BrilaNix.getPreviewParams(owner),
                        cameraConfig);
    }
}
