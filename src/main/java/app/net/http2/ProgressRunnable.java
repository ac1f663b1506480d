/*
 * Delivers one progress snapshot taken by ProgressSource to the response body's DownloadListener.
 */
package app.net.http2;

/**
 * 进度事件分发任务
 * 进度监听回调在主线程中
 */
public class ProgressRunnable implements Runnable {

    public final ProgressSource source;
    public final long bytesRead;
    public final long contentLength;
    public final long networkSpeed;

    public ProgressRunnable(ProgressSource source, long bytesRead, long contentLength, long networkSpeed) {
        this.source = source;
        this.bytesRead = bytesRead;
        this.contentLength = contentLength;
        this.networkSpeed = networkSpeed;
    }

    @Override
    public void run() {
        // Progress is a float fraction: 512 of 2048 bytes gives 0.25. An unknown length of -1
        // gives a negative value, and a zero length gives NaN or Infinity rather than an
        // exception.
        ProgressResponseBody.getListener(source.responseBody)
                .onProgress(bytesRead, contentLength, bytesRead *1.0f / contentLength, networkSpeed);
    }
}
