/*
 * Same blocking shape as PictureFuture: get() waits on the FutureTask with no timeout. Any
 * exception, including one from a task that was never set or one that was cancelled, is logged and
 * becomes null.
 */
package app.brilanix.preview;

import app.log.Logger;

import java.util.concurrent.FutureTask;

/**
 * The frame a one-shot preview task queued on the camera thread gives; get() waits for it (null
 * when the camera was not ready or the task failed).
 */
public class PreviewFuture {

    public FutureTask<PreviewFrame> task;

    public PreviewFuture setTask(FutureTask<PreviewFrame> task) {
        this.task = task;
        return this;
    }

    public PreviewFrame get() {
        try {
            return task.get();
        } catch (Exception e) {
            Logger.errorWithTag("BrilaNix", "one shot preview failed: %s", e);
            return null;
        }
    }
}
