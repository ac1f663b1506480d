/*
 * Runnable that ProgressSink posts to the main looper for a progress report, carrying the byte
 * count and speed captured at post time. When run, it reports written bytes, total length, their
 * float fraction (250 of 1000 gives 0.25) and speed to the request body's DownloadListener.
 */
package network.upload;

import app.net.http2.DownloadListener;

/**
 * 上传的进度通知
 */
public class ProgressNotifier implements Runnable {
    public final ProgressSink progressSink;
    public final long written;
    public final long speed;

    public ProgressNotifier(ProgressSink progressSink, long written, long speed) {
        this.progressSink = progressSink;
        this.written = written;
        this.speed = speed;
    }

    @Override
    public void run() {
        final DownloadListener listener = ProgressRequestBody2.getListener(progressSink.requestBody);
        listener.onProgress(this.written, this.progressSink.contentLength, 1.0f * written / progressSink.contentLength, this.speed);
    }
}
