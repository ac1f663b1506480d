/*
 * Called in turn with the other listeners for each frame, so a slow listener holds up the ones
 * after it.
 */
package app.brilanix.preview;

/**
 * Gets every preview frame while the preview callback runs, on the camera's callback thread.
 */
public interface PreviewListener {

    void onPreviewFrame(PreviewFrame frame);
}
