/*
 * Relays the outcome of an FFmpeg run to the listener of the converter that started it. On success
 * it passes the output file; on failure it passes FFmpeg's message wrapped in an IOException.
 * Start, progress and finish events are ignored.
 */
package app.audio.convert;

import com.github.hiteshsondhi88.libffmpeg.FFmpegExecuteResponseHandler;

import java.io.File;
import java.io.IOException;

public class ConvertCallback implements FFmpegExecuteResponseHandler {
    public final AudioConverter converter;

    public final File outputFile;

    public ConvertCallback(AudioConverter converter, File outputFile) {
        this.converter = converter;
        this.outputFile = outputFile;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFailure(String s) {
        AudioConverter.getCallback(this.converter).onError(new IOException(s));
    }

    @Override
    public void onProgress(String str) {
    }

    @Override
    public void onSuccess(String str) {
        AudioConverter.getCallback(this.converter).onConverted(this.outputFile);
    }

    @Override
    public void onFinish() {
    }
}
