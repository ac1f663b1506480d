/*
 * An OkHttp interceptor that lets the request proceed unchanged and rebuilds only the response, so
 * the status, headers and other fields stay as received.
 */
package app.net.http2;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Wraps each response body in a ProgressResponseBody, so the listener hears the download progress.
 */
public class ProgressInterceptor implements Interceptor {

    public final DownloadListener listener;

    public ProgressInterceptor(DownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // Every response is wrapped, whatever its status, with the one listener shared by all
        // calls through this interceptor.
        return response.newBuilder()
                .body(new ProgressResponseBody(response.body(), listener))
                .build();
    }
}
