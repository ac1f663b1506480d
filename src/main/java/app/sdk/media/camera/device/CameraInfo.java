/*
 * Immutable pair of a camera id and its sensor orientation, readable through public final fields
 * or the matching getters.
 */
package app.sdk.media.camera.device;

/**
 * The opened camera's id and the orientation of its sensor.
 */
public class CameraInfo {

    public final int cameraId;

    public final int orientation;

    public CameraInfo(int cameraId, int orientation) {
        this.cameraId = cameraId;
        this.orientation = orientation;
    }

    public int getCameraId() {
        return cameraId;
    }

    public int getOrientation() {
        return orientation;
    }
}
