package app.brilanix;

import app.brilanix.camera.Camera;
import app.brilanix.camera.PreviewParams;
import app.log.Logger;
import camera.view.CameraFeature;

import com.webank.mbank.wecamera.config.CameraConfig;

/**
 * Opens the camera of the chosen facing, configures it, shows its preview (on the camera feature's
 * view when it can show it, off screen otherwise) and readies the frame handler, on the camera
 * thread. Does nothing while the camera is already previewing.
 */
public class StartPreviewTask implements Runnable {

    public final BrilaNix owner;

    public StartPreviewTask(BrilaNix brilaNix) {
        this.owner = brilaNix;
    }

    @Override
    public void run() {
        Logger.infoWithTag("BrilaNix", "execute start preview task.");
        if (owner.isCameraReady()) {
            return;
        }
        Camera camera = BrilaNix.getCamera(owner);
        PreviewParams params = camera.open(BrilaNix.getFacing(owner));
        if (params == null) {
            Logger.errorWithTag("BrilaNix", "open camera failed.");
            return;
        }
        BrilaNix.setPreviewParams(owner, params);
        CameraConfig config = camera.buildConfig(BrilaNix.getFeatureConfig(owner));
        BrilaNix.getCallbackRegistry(owner).notifyCameraOpened(camera.getCameraDevice(), params, config);
        CameraFeature feature = BrilaNix.getCameraFeature(owner);
        if (feature != null) {
            feature.setScaleType(BrilaNix.getScaleType(owner));
            if (!feature.supports(camera)) {
                Logger.warnWithTag("BrilaNix", "the preview view has no surface, preview off screen.");
            }
        }
        camera.startPreview();
        BrilaNix.setFrameHandler(owner, camera.newFrameHandler(BrilaNix.getListeners(owner)));
        BrilaNix.setCameraReady(owner, true);
        BrilaNix.getCallbackRegistry(owner).notifyPreviewStarted(camera);
    }
}
