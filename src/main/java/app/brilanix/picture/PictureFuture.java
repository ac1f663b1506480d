/*
 * Blocking wrapper: get() waits on the FutureTask with no timeout. Any exception, cancellation
 * included, is logged and becomes a null result.
 */
package app.brilanix.picture;

import app.log.Logger;

import java.util.concurrent.FutureTask;

/**
 * The picture a take-picture task queued on the camera thread gives; get() waits for it (null when
 * the task failed).
 */
public class PictureFuture {

    public FutureTask<PictureResult> task;

    public PictureFuture setTask(FutureTask<PictureResult> task) {
        this.task = task;
        return this;
    }

    public PictureResult get() {
        try {
            // If setTask was never called, the resulting NullPointerException is caught below as
            // well, and null comes back.
            return task.get();
        } catch (Exception e) {
            Logger.errorWithTag("BrilaNix", "take picture failed: %s", e);
            return null;
        }
    }
}
