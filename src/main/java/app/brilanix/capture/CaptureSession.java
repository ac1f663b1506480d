/*
 * Applies a CaptureConfig to the device for a while and then undoes it: build() snapshots the
 * current parameters as a flattened string before setting picture size and JPEG quality, and
 * release() unflattens that snapshot back. setConfig() must come before build(). With no config or
 * no open device, build() changes nothing and saves no snapshot, so a later release() only clears
 * the field.
 */
package app.brilanix.capture;

import android.hardware.Camera;

import app.log.Logger;

/**
 * A capture session on the opened camera: build() applies its picture settings, release() puts
 * back the settings the camera had before (when the camera is still open).
 */
public class CaptureSession {

    public final app.brilanix.camera.Camera camera;

    public CaptureConfig config;

    public String savedParameters;

    public CaptureSession(app.brilanix.camera.Camera camera) {
        this.camera = camera;
    }

    public void setConfig(CaptureConfig config) {
        this.config = config;
    }

    public CaptureSession build() {
        Camera device = camera.getAndroidCamera();
        if (device == null || config == null) {
            return this;
        }
        try {
            Camera.Parameters parameters = device.getParameters();
            // The snapshot is taken before any change, so release() restores the state from before
            // the session. It is kept even if setParameters below throws, so release() still
            // writes it back.
            savedParameters = parameters.flatten();
            if (config.getPictureSize() != null) {
                parameters.setPictureSize(config.getPictureSize().width, config.getPictureSize().height);
            }
            parameters.setJpegQuality(config.getJpegQuality());
            device.setParameters(parameters);
        } catch (RuntimeException e) {
            Logger.errorWithTag("BrilaNix", "capture session settings refused: %s", e);
        }
        return this;
    }

    public void release() {
        Camera device = camera.getAndroidCamera();
        if (device != null && savedParameters != null) {
            try {
                Camera.Parameters parameters = device.getParameters();
                parameters.unflatten(savedParameters);
                device.setParameters(parameters);
            } catch (RuntimeException e) {
                Logger.errorWithTag("BrilaNix", "capture session release failed: %s", e);
            }
        }
        // Cleared even when restoring failed or the device is gone, so a second release() never
        // reapplies an old snapshot.
        savedParameters = null;
    }
}
