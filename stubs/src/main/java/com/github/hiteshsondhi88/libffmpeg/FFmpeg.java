// Stands in for FFmpegAndroid's FFmpeg (com.github.hiteshsondhi88.libffmpeg.FFmpeg, the writingminds
// FFmpegAndroid library), which runs a native ffmpeg binary and which no registry here serves. It
// keeps the library's calls under their own names: loadBinary always succeeds, and execute runs
// only the one command the app gives ("-y -i <in> <out>") by copying the input file to the output
// file, on a background thread, answering on the main thread like the library. The audio is not
// re-encoded: the output keeps the input's format under the output's name.
package com.github.hiteshsondhi88.libffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FFmpeg {
    private static FFmpeg instance;
    private final Handler main = new Handler(Looper.getMainLooper());

    private FFmpeg() {
    }

    public static synchronized FFmpeg getInstance(Context context) {
        if (instance == null) {
            instance = new FFmpeg();
        }
        return instance;
    }

    public void loadBinary(FFmpegLoadBinaryResponseHandler handler) {
        handler.onStart();
        handler.onSuccess();
        handler.onFinish();
    }

    public void execute(String[] cmd, FFmpegExecuteResponseHandler handler) {
        // There is no check for a command still running, unlike the library, which throws
        // FFmpegCommandAlreadyRunningException, so two calls can run at once here.
        handler.onStart();
        new Thread(() -> {
            String error = null;
            if (cmd.length != 4 || !"-y".equals(cmd[0]) || !"-i".equals(cmd[1])) {
                error = "unsupported command";
            } else {
                try {
                    copy(new File(cmd[2]), new File(cmd[3]));
                } catch (IOException e) {
                    error = e.getMessage();
                }
            }
            final String failure = error;
            main.post(() -> {
                if (failure == null) {
                    // The message is always empty and onProgress is never called, unlike the
                    // library, which passes on ffmpeg's output lines.
                    handler.onSuccess("");
                } else {
                    handler.onFailure(failure);
                }
                handler.onFinish();
            });
        }, "ffmpeg").start();
    }

    private static void copy(File in, File out) throws IOException {
        try (InputStream input = new FileInputStream(in); OutputStream output = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) > 0) {
                output.write(buffer, 0, n);
            }
        }
    }
}
