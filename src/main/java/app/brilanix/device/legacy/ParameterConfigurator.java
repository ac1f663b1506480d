/*
 * Single-method type, so a lambda fits. apply() returns nothing, so changes must be made in place
 * on the given Parameters, with the proxy supplying camera id, info and config.
 */
package app.brilanix.device.legacy;

import android.hardware.Camera;

/**
 * A change of an opened camera's parameters: applied on the camera thread to the camera's
 * parameters just before they are set, each time the camera is configured (the configurators a
 * BrilaNix was given) or once (BrilaNix.configure).
 */
public interface ParameterConfigurator {

    void apply(Camera.Parameters parameters, CameraProxy cameraProxy);
}
