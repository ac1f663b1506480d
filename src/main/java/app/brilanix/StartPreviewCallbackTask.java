/*
 * Starts the frame handler only when the camera is ready, no preview callback is running, and a
 * handler exists. The flag is set first, so a second queued start sees it and does nothing.
 */
package app.brilanix;

import app.log.Logger;

public class StartPreviewCallbackTask implements Runnable {

    public final BrilaNix owner;

    public StartPreviewCallbackTask(BrilaNix brilaNix) {
        this.owner = brilaNix;
    }

    @Override
    public void run() {
        Logger.infoWithTag("BrilaNix", "execute start preview callback task.");
        if (owner.isCameraReady() && !BrilaNix.isPreviewCallbackRunning(owner) &&
                BrilaNix.getFrameHandler(owner) != null) {
            Logger.debugWithTag("BrilaNix", "start Preview Callback");
            BrilaNix.setPreviewCallbackRunning(owner, true);
            BrilaNix.getFrameHandler(owner).start();
        }
    }
}
