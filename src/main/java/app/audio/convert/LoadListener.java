/*
 * Told whether loading the FFmpeg binary succeeded, or why it failed.
 */
package app.audio.convert;

public interface LoadListener {
    void onError(Exception e);

    void onSuccess();
}
