/*
 * Counterpart of the start task: it clears the running flag and stops the frame handler only when
 * the camera is ready, the callback is running, and a handler exists.
 */
package app.brilanix;

import app.log.Logger;

public class StopPreviewCallbackTask implements Runnable {

    public final BrilaNix owner;

    public StopPreviewCallbackTask(BrilaNix brilaNix) {
        this.owner = brilaNix;
    }

    @Override
    public void run() {
        Logger.infoWithTag("BrilaNix", "execute stop preview callback task.");
        // Once StopCameraTask has cleared cameraReady, this check makes the task skip.
        if (owner.isCameraReady() && BrilaNix.isPreviewCallbackRunning(owner)
                && BrilaNix.getFrameHandler(owner) != null) {
            Logger.debugWithTag("BrilaNix", "stop Preview Callback");
            BrilaNix.setPreviewCallbackRunning(owner, false);
            BrilaNix.getFrameHandler(owner).stop();
        }
    }
}
