/*
 * Single-method listener; every kind of failure arrives wrapped in one CameraException.
 */
package app.brilanix.error;

import com.webank.mbank.wecamera.error.CameraException;

/**
 * Told, on the camera thread, when the camera of a BrilaNix fails: it cannot be opened, there is
 * none, or its preview does not start.
 */
public interface CameraErrorCallback {

    void onError(CameraException cameraException);
}
