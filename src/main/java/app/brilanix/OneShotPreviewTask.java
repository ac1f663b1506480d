/*
 * Camera-thread task behind oneShotPreview. It grabs one frame from the camera if the camera is
 * ready, and the FutureTask wrapping it hands that frame to the waiting caller.
 */
package app.brilanix;

import app.log.Logger;
import app.brilanix.preview.PreviewFrame;

import java.util.concurrent.Callable;

public class OneShotPreviewTask implements Callable<PreviewFrame> {

    public final BrilaNix owner;

    public OneShotPreviewTask(BrilaNix brilaNix) {
        this.owner = brilaNix;
    }

    @Override
    public PreviewFrame call() throws Exception {
        if (!owner.isCameraReady()) {
            Logger.infoWithTag("BrilaNix", "setOneShotPreviewCallback:camera not ready");
            // A null result, not an exception, signals that the camera was not ready.
            return null;
        }
        Logger.infoWithTag("BrilaNix", "execute setOneShotPreviewCallback  task.");
        PreviewFrame frame = BrilaNix.getCamera(owner)
                .captureFrame();

        return frame;
    }
}
