/*
 * Bundles an opened android camera with its CameraInfo and the holder of its current
 * configuration, all fixed at construction; the getters just return the public final fields.
 */
package app.brilanix.camera;

import app.brilanix.config.CameraConfigHolder;
import app.sdk.media.camera.device.CameraInfo;

/**
 * An opened camera: the android camera, its id and orientation, and its current configuration.
 */
public class PreviewParams {

    public final android.hardware.Camera camera;

    public final CameraInfo cameraInfo;

    /**
     * The holder reference is final, but its content can be replaced through set() while this
     * object lives, so read it at each use rather than keeping the result.
     */
    public final CameraConfigHolder cameraConfig;

    public PreviewParams(android.hardware.Camera camera, CameraInfo cameraInfo,
            CameraConfigHolder cameraConfig) {
        this.camera = camera;
        this.cameraInfo = cameraInfo;
        this.cameraConfig = cameraConfig;
    }

    public android.hardware.Camera getCamera() {
        return camera;
    }

    public CameraInfo getCameraInfo() {
        return cameraInfo;
    }

    public CameraConfigHolder getCameraConfig() {
        return cameraConfig;
    }
}
