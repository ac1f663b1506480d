/*
 * Adds to PreviewParams the app Camera that owns the device and provides shortcuts. getConfig()
 * reads the holder at call time, so it returns the newest configuration. getCameraId() delegates
 * to CameraInfo, and getPreviewSurface() reads the owner's display field on every call.
 */
package app.brilanix.device.legacy;

import android.view.SurfaceHolder;

import app.brilanix.camera.Camera;
import app.brilanix.camera.PreviewParams;
import app.brilanix.config.CameraConfigHolder;
import app.sdk.media.camera.device.CameraInfo;

import com.webank.mbank.wecamera.config.CameraConfig;

/**
 * An opened camera of the android.hardware.Camera API (the legacy camera API): the camera, its id
 * and sensor orientation, the configuration it runs with, and the surface its preview shows on
 * (null while it previews off screen). The camera callbacks and the parameter configurators get it.
 */
public class CameraProxy extends PreviewParams {

    public final Camera device;

    public CameraProxy(android.hardware.Camera camera, CameraInfo cameraInfo,
            CameraConfigHolder cameraConfig, Camera device) {
        super(camera, cameraInfo, cameraConfig);
        this.device = device;
    }

    public CameraConfig getConfig() {
        return cameraConfig.get();
    }

    public int getCameraId() {
        return cameraInfo.getCameraId();
    }

    public SurfaceHolder getPreviewSurface() {
        // Read live from the owner rather than stored here, so it follows whatever surface the
        // owner holds at that moment.
        return device.display;
    }
}
