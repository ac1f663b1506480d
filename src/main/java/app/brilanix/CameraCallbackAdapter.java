/*
 * Implements every CameraCallback method as a no-op, so a subclass overrides only the events it
 * needs, as OpenCompleteCallback does with onCameraOpened. Callbacks passed to BrilaNix can extend
 * it.
 */
package app.brilanix;

import app.brilanix.camera.Camera;
import app.brilanix.camera.PreviewParams;
import app.brilanix.preview.PreviewFrame;
import camera.view.CameraFeature;

import com.webank.mbank.wecamera.config.CameraConfig;

public abstract class CameraCallbackAdapter implements CameraCallback {

    @Override
    public void onCameraOpened(Camera camera, PreviewParams params, CameraConfig config) {
        //do nothing
    }

    @Override
    public void onCameraStarted(CameraFeature features, CameraConfig config, PreviewFrame bitmap,
                                PreviewParams previewParams) {
        //do nothing
    }

    @Override
    public void onFrameAvailable(PreviewFrame frame, PreviewParams params, CameraConfig config) {
        //do nothing
    }

    @Override
    public void onPreviewStarted(Camera previewFeature) {
        //do nothing
    }

    @Override
    public void onPreviewStopped(Camera previewFeature) {
        //do nothing
    }

    /**
     * StopCameraTask sends this event through the registry after closing the camera; the adapter
     * ignores it.
     */
    @Override
    public void onCameraReady() {
        //do nothing
    }
}
