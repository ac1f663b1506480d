/*
 * OkHttp RequestBody wrapper that keeps the wrapped body's length and content type and routes its
 * bytes through a ProgressSink while writing, so progress reaches the given DownloadListener.
 * ProgressSink reads the total back through contentLength, and ProgressNotifier reaches the
 * listener through the static getListener.
 */
package network.upload;

import app.net.http2.DownloadListener;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody2 extends RequestBody {

    public static final String TAG = "e";

    public final DownloadListener listener;

    /**
     * Static accessor that ProgressNotifier uses to reach the listener from a sink's request body.
     */
    public static DownloadListener getListener(ProgressRequestBody2 requestBody) {
        return requestBody.listener;
    }

    public final RequestBody body;
    public BufferedSink bufferedSink;


    public ProgressRequestBody2(RequestBody body, DownloadListener listener) {
        this.body = body;
        this.listener = listener;
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // The wrapping sink is built anew on each writeTo, so a retried or redirected request
        // writes to its own sink.
        bufferedSink = Okio.buffer(wrapSink(sink));

        body.writeTo(bufferedSink);
        // The flush pushes the buffered tail into ProgressSink; without it the last bytes, and so
        // the final progress report, would stay in the buffer.
        bufferedSink.flush();
    }

    private Sink wrapSink(Sink sink) {
        return new ProgressSink(this, sink);
    }

}
