/*
 * Records the result of loading the FFmpeg binary in AudioConverter's shared loaded flag before
 * notifying the listener, so the flag is already set when the listener's code runs.
 */
package app.audio.convert;

import com.github.hiteshsondhi88.libffmpeg.FFmpegLoadBinaryResponseHandler;

public final class FfmpegLoadCallback implements FFmpegLoadBinaryResponseHandler {
    public final LoadListener listener;

    public FfmpegLoadCallback(LoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure() {
        AudioConverter.setLoaded(false);
        this.listener.onError(new Exception("Failed to loaded FFmpeg lib"));
    }

    @Override
    public void onSuccess() {
        AudioConverter.setLoaded(true);
        this.listener.onSuccess();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }
}
