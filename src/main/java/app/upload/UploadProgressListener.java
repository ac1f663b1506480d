/*
 * Receives upload progress as a float from the network callback.
 */
package app.upload;

public interface UploadProgressListener {
    void onProgress(float progress);
}
