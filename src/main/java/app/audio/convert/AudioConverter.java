/*
 * Converts an audio file to another format by running the FFmpeg binary through the FFmpeg
 * library. The static load must succeed first: its callback sets the shared loaded flag, which
 * convert checks before doing anything. A converter is built with create and configured through
 * the chained setters for input file, target format and listener. convert then validates the
 * input, derives the output path and hands an FFmpeg command to ConvertCallback, which reports the
 * result to the listener.
 */
package app.audio.convert;

import android.content.Context;

import com.wellara.gaia.commoncomponent.callback.AudioFormat;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;

import java.io.File;
import java.io.IOException;

public class AudioConverter {
    /**
     * Shared by all instances; it is written only by load's exception path and by
     * FfmpegLoadCallback.
     */
    public static boolean loaded;
    public ConvertListener callback;
    public Context context;
    public File inputFile;
    public AudioFormat format;

    /**
     * Returns the value it stores, so a caller can set and read the flag in one expression.
     */
    public static boolean setLoaded(boolean loaded) {
        AudioConverter.loaded = loaded;
        return loaded;
    }

    public static ConvertListener getCallback(AudioConverter converter) {
        return converter.callback;
    }

    public AudioConverter(Context context) {
        this.context = context;
    }

    public static boolean isLoaded() {
        return AudioConverter.loaded;
    }

    /**
     * Loading is asynchronous; an exception thrown synchronously marks the library unloaded and
     * goes straight to the listener.
     */
    public static void load(Context context, LoadListener callback) {
        try {
            FFmpeg.getInstance(context).loadBinary(new FfmpegLoadCallback(callback));
        } catch (Exception e) {
            AudioConverter.loaded = false;
            callback.onError(e);
        }
    }

    public static AudioConverter create(Context context) {
        return new AudioConverter(context);
    }

    public AudioConverter setInputFile(File file) {
        this.inputFile = file;
        return this;
    }

    public AudioConverter setFormat(AudioFormat format) {
        this.format = format;
        return this;
    }

    public AudioConverter setCallback(ConvertListener callback) {
        this.callback = callback;
        return this;
    }

    /**
     * setCallback must be called first, because every outcome, including each error, is reported
     * through it.
     */
    public void convert() {
        if (!isLoaded()) {
            this.callback.onError(new Exception("FFmpeg not loaded"));
            return;
        }
        File file = this.inputFile;
        // The checks run in order (loaded, exists, readable), and only the first failure is
        // reported.
        if (file == null || !file.exists()) {
            this.callback.onError(new IOException("File not exists"));
        } else if (!this.inputFile.canRead()) {
            this.callback.onError(new IOException("Can't read the file. Missing permission?"));
        } else {
            File buildOutputFile = buildOutputFile(this.inputFile, this.format);
            // -y lets FFmpeg overwrite an existing output file, and FFmpeg picks the target format
            // from the output file's extension.
            String[] strArr = {"-y", "-i", this.inputFile.getPath(), buildOutputFile.getPath()};
            try {
                FFmpeg.getInstance(this.context).execute(strArr, new ConvertCallback(this, buildOutputFile));
            } catch (Exception e) {
                this.callback.onError(e);
            }
        }
    }

    /**
     * Replaces the last extension with the format's name, or appends one if the name has none; a
     * dot at or before the last separator belongs to a directory. With a format of mp3,
     * /music/song.wav becomes /music/song.mp3 and /a.b/song becomes /a.b/song.mp3.
     */
    public static File buildOutputFile(File file, AudioFormat format) {
        String path = file.getPath();
        int dot = path.lastIndexOf('.');
        if (dot <= path.lastIndexOf(File.separatorChar)) {
            return new File(path + "." + format.getFormat());
        }
        return new File(path.substring(0, dot + 1) + format.getFormat());
    }
}
