/*
 * Stand-in for the WeBank recorder WeMediaManager (com.webank.record), not served: it records the
 * preview frames given between start() and stop(); the video encoding is the SDK's, so here it keeps
 * the count of the frames recorded and whether the last recording was kept.
 */
package com.webank.record;

public class WeMediaManager {
    private static final WeMediaManager INSTANCE = new WeMediaManager();

    private volatile boolean recording;
    private volatile int frames;
    private volatile boolean kept;
    private String h264Path;

    public static WeMediaManager getInstance() {
        return INSTANCE;
    }

    /** Starts a new recording (the frames of an earlier one are dropped). */
    public synchronized void start() {
        frames = 0;
        kept = false;
        recording = true;
    }

    public void onPreviewFrame(byte[] data, int width, int height) {
        if (recording && data != null) {
            frames++;
        }
    }

    /** Ends the recording, kept for the upload or dropped. */
    public synchronized void stop(boolean keep) {
        if (recording) {
            recording = false;
            kept = keep;
        }
    }

    public boolean isRecording() { return recording; }
    public int getFrameCount() { return frames; }
    public boolean isKept() { return kept; }
    public String getH264Path() { return h264Path; }
    public void setH264Path(String path) { h264Path = path; }
}
