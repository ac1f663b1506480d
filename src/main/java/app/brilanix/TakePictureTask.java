/*
 * Camera-thread task behind takePicture. It may retry auto-focus, then takes the picture and
 * restarts the preview before handing the result to the future.
 */
package app.brilanix;

import app.log.Logger;
import app.brilanix.picture.PictureResult;
import app.brilanix.picture.TakePictureParams;

import java.util.concurrent.Callable;

public class TakePictureTask implements Callable<PictureResult> {

    public final BrilaNix owner;

    public final TakePictureParams params;

    public TakePictureTask(BrilaNix brilaNix, TakePictureParams params) {
        this.owner = brilaNix;
        this.params = params;
    }

    @Override
    public PictureResult call() throws Exception {
        Logger.infoWithTag("BrilaNix", "execute take picture task.");

        if (params.isAutoFocus()) {
            int retryCount = 0;
            // Tries up to getMaxFocusRetries times and stops at the first success. With a limit of
            // 3 and focus failing twice, three attempts are made. A limit of 0 or less skips
            // focusing, and the picture is taken even if every attempt fails.
            while (retryCount < params.getMaxFocusRetries()) {
                retryCount++;
                Logger.infoWithTag("BrilaNix", "auto focus (" + retryCount + ") times.");
                if (BrilaNix.getCamera(owner).autoFocus()) {
                    break;
                }
            }
        }

        PictureResult result = BrilaNix.getCamera(owner).takePicture();
        BrilaNix.getCamera(owner).restartPreview();
        return result;
    }

}
