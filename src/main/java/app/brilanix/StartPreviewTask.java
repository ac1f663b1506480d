/*
 * Drives the owner's Camera through open, buildConfig and startPreview, storing each result on the
 * owner through BrilaNix's static accessors. It tells the callback registry after the open and
 * again after the preview starts.
 */
package app.brilanix;

import app.brilanix.camera.Camera;
import app.brilanix.camera.PreviewParams;
import app.brilanix.log.CameraLogger;
import app.log.Logger;
import camera.view.CameraFeature;

import com.webank.mbank.wecamera.config.CameraConfig;
import com.webank.mbank.wecamera.error.CameraException;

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
        // Makes a repeated run harmless once a preview is up.
        if (owner.isCameraReady()) {
            return;
        }
        Camera camera = BrilaNix.getCamera(owner);
        PreviewParams params = camera.open(BrilaNix.getFacing(owner));
        if (params == null) {
            Logger.errorWithTag("BrilaNix", "open camera failed.");
            // open recorded the cause in camera.error before it returned null.
            BrilaNix.notifyError(owner, camera.error);
            return;
        }
        // Stored first; buildConfig then fills in the config holder of this same params object.
        BrilaNix.setPreviewParams(owner, params);
        CameraConfig config = camera.buildConfig(BrilaNix.getFeatureConfig(owner));
        CameraLogger.i("BrilaNix", "camera %d opened: %s", params.getCameraInfo().getCameraId(), config);
        BrilaNix.getCallbackRegistry(owner).notifyCameraOpened(camera.getCameraDevice(), params, config);
        CameraFeature feature = BrilaNix.getCameraFeature(owner);
        if (feature != null) {
            feature.setScaleType(BrilaNix.getScaleType(owner));
            // Only logged: the preview still starts, and Camera.startPreview falls back to an
            // off-screen texture when no display was set.
            if (!feature.supports(camera)) {
                Logger.warnWithTag("BrilaNix", "the preview view has no surface, preview off screen.");
            }
        }
        try {
            camera.startPreview();
        } catch (RuntimeException e) {
            // The ready flag stays false, and no frame handler is made.
            BrilaNix.notifyError(owner, new CameraException(CameraException.PREVIEW_FAILED, "preview failed: " + e));
            return;
        }
        BrilaNix.setFrameHandler(owner, camera.newFrameHandler(BrilaNix.getListeners(owner)));
        // The ready flag is set before the callbacks hear of the preview, and the frame handler is
        // built only once the preview runs.
        BrilaNix.setCameraReady(owner, true);
        BrilaNix.getCallbackRegistry(owner).notifyPreviewStarted(camera);
    }
}
