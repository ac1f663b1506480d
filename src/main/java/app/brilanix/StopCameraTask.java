/*
 * Shuts the camera down on the camera thread. Listeners hear preview-stopped first; then the
 * preview stops, cameraReady clears, the camera closes, and onCameraReady fires. Any capture
 * session is released last and cleared.
 */
package app.brilanix;

import app.log.Logger;

public class StopCameraTask implements Runnable {

    public final BrilaNix owner;

    public StopCameraTask(BrilaNix brilaNix) {
        this.owner = brilaNix;
    }

    @Override
    public void run() {
        Logger.infoWithTag("BrilaNix", "execute stop camera task.");
        BrilaNix.getCallbackRegistry(owner).notifyPreviewStopped(BrilaNix.getCamera(owner));
        BrilaNix.getCamera(owner).stopPreview();
        BrilaNix.setCameraReady(owner, false);
        BrilaNix.getCamera(owner).close();
        BrilaNix.getCallbackRegistry(owner).notifyCameraReady();
        if (BrilaNix.getCaptureSession(owner) != null) {
            BrilaNix.getCaptureSession(owner).release();
            BrilaNix.setCaptureSession(owner, null);
        }
    }
}
