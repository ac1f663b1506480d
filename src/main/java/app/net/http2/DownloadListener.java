/*
 * Receives download progress as bytes read, total length, fraction and bytes per second, plus any
 * failure.
 */
package app.net.http2;

import okhttp3.Call;

public interface DownloadListener {

    void onProgress(long bytesRead, long contentLength, float progress, long networkSpeed);

    void onFailure(Call call, Throwable e);
}
