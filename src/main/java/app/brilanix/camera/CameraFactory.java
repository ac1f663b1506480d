/*
 * Every get() call builds a new Camera; nothing is cached or shared between callers.
 */
package app.brilanix.camera;

/**
 * Makes the camera device a BrilaNix drives: a camera of the android.hardware.Camera API.
 */
public class CameraFactory {

    public Camera get() {
        return new Camera();
    }
}
