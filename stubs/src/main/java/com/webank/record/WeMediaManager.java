/*
 * Stand-in for the WeBank face-verify SDK's recorder WeMediaManager (com.webank.record), not served:
 * records the preview frames of a liveness step into its H264 file (the stand-in writes the frames as
 * they come) between start and stop (stop's flag: whether the step finished; the file is kept either way).
 */
package com.webank.record;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class WeMediaManager {
    private static final WeMediaManager INSTANCE = new WeMediaManager();

    private OutputStream out;
    private String h264Path;

    public static WeMediaManager getInstance() {
        return INSTANCE;
    }

    /** Starts recording into the file at h264Path. */
    public synchronized void start(String h264Path) {
        stop(false);
        this.h264Path = h264Path;
        try {
            out = new FileOutputStream(h264Path);
        } catch (IOException e) {
            out = null;
        }
    }

    public synchronized void onPreviewFrame(byte[] data, int width, int height) {
        if (out == null || data == null) {
            return;
        }
        try {
            out.write(data);
        } catch (IOException e) {
            stop(false);
        }
    }

    public synchronized void stop(boolean finished) {
        if (out == null) {
            return;
        }
        try {
            out.close();
        } catch (IOException ignored) {
        }
        out = null;
    }

    public String getH264Path() {
        return h264Path;
    }
}
