package app.brilanix;

import app.brilanix.camera.Camera;
import app.brilanix.camera.PreviewParams;

import com.webank.mbank.wecamera.config.CameraConfig;

/**
 * Added by the BrilaNix constructor so the first camera-opened event stores the config and wakes
 * awaitCameraConfig.
 */
public class OpenCompleteCallback extends CameraCallbackAdapter {

    public final BrilaNix owner;

    public OpenCompleteCallback(BrilaNix brilaNix) {
        this.owner = brilaNix;
    }

    @Override
    public void onCameraOpened(Camera camera, PreviewParams params, CameraConfig config) {
        BrilaNix.setCameraConfig(owner, params.getCameraConfig());
        // The latch starts at one, so the first opened event releases it; later counts do nothing.
        BrilaNix.getCameraReadyLatch(owner).countDown();
    }

}
