/*
 * Wraps a response body so that reading it reports download progress. Type and length come from
 * the wrapped body, and source() hands out a ProgressSource around the wrapped source. That source
 * uses lastUpdateTime and lastBytes here to throttle updates to one per 20 ms or at completion, to
 * compute bytes per second, and to post each update to the main thread.
 */
package app.net.http2;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;
import okio.Source;

/**
 * 用于包装正式的返回类 在进行读的时候分发进度事件
 * Progress model
 * used to save the listener
 * delegate a responsebody
 */
public class ProgressResponseBody extends ResponseBody {

    public final ResponseBody body;
    public BufferedSource bufferedSource;
    public final DownloadListener listener;
    
    public long lastUpdateTime = 0L;
    public long lastBytes = 0L;
    
    // Wrap the original response body
    public ProgressResponseBody(ResponseBody responseBody, DownloadListener listener) {
        this.body = responseBody;
        this.listener = listener;
    }

    public static ResponseBody getDelegate(ProgressResponseBody progressResponseBody) {
        return progressResponseBody.body;
    }

    public static DownloadListener getListener(ProgressResponseBody responseBody) {
        return responseBody.listener;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Built once and cached, so repeated source() calls share one stream and one running byte
        // count.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(body.source()));
        }

        return bufferedSource;
    }

    private Source wrapSource(Source source) {
        return new ProgressSource(this, source);
    }
}
