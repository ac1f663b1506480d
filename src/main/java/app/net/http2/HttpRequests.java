/*
 * Static entry points for HTTP GET, PUT and POST that build an OkHttp request and return a
 * retry-capable Observable of CachedResponse via HttpCallBuilder. There is also a download that is
 * enqueued at once on a progress-reporting client. All of them start from the client in
 * NetworkConfig, and every method but the two helpers is synchronized on the class.
 */
package app.net.http2;

import com.quavatro.ingkee.network.http.priority.Priority;

import java.util.Map;

import network.settings.Settings2;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * Http网络操作
 */
public class HttpRequests {

    /**
     * UTF-8 JSON and plain-text media types for callers that build RequestBody instances.
     */
    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    public static final MediaType TEXT_MEDIA_TYPE = MediaType.parse("text/plain; charset=utf-8");

    public static synchronized Observable<CachedResponse> get(String url, Map<String, String> headers, boolean canRetry, Settings2 listener, Priority priority) {
        Request.Builder requestBuilder = new Request.Builder();

        addHeaders(requestBuilder, headers);

        Request request = requestBuilder
                .url(url)
                .build();

        // This Call only carries the request and is never executed. CallOnSubscribe copies its
        // request into a new Call on subscription, so nothing is sent until someone subscribes.
        Call call = NetworkConfig.getClient().newCall(request);

        return HttpCallBuilder.create(NetworkConfig.getClient(), call)
                .setCanRetry(canRetry)
                .setListener(listener)
                .toObservable();
    }

    /**
     * Same flow as get, with the body sent as a PUT; post below does the same with POST.
     */
    public static synchronized Observable<CachedResponse> put(String url, RequestBody body, Map<String, String> headers, boolean canRetry, Settings2 listener, Priority priority) {
        Request.Builder requestBuilder = new Request.Builder();

        addHeaders(requestBuilder, headers);

        Request request = requestBuilder
                .url(url)
                .put(body)
                .build();

        Call call = NetworkConfig.getClient().newCall(request);

        return HttpCallBuilder.create(NetworkConfig.getClient(), call)
                .setCanRetry(canRetry)
                .setListener(listener)
                .toObservable();
    }

    public static synchronized Observable<CachedResponse> post(String url, RequestBody body, Map<String, String> headers, boolean canRetry, Settings2 listener, Priority priority) {
        Request.Builder requestBuilder = new Request.Builder();

        addHeaders(requestBuilder, headers);

        Request request = requestBuilder
                .url(url)
                .post(body)
                .build();

        Call call = NetworkConfig.getClient().newCall(request);

        return HttpCallBuilder.create(NetworkConfig.getClient(), call)
                .setCanRetry(canRetry)
                .setListener(listener)
                .toObservable();
    }

    /**
     * Starts the transfer immediately, unlike the Observable methods, and returns the live Call so
     * the caller can cancel it. Failures reach listener.onFailure through FileDownloadCallback.
     */
    public static synchronized Call download(String url, String filePath, DownloadListener listener) {
        Request request = new Request.Builder()
                .url(url)
                .build();

        Call call = withListener(NetworkConfig.getClient(), listener).newCall(request);

        call.enqueue(new FileDownloadCallback(listener, filePath));

        return call;
    }

    /**
     * Derives a new client with a ProgressInterceptor for this listener. newBuilder carries over
     * the base client's settings, such as timeouts and dispatcher, and leaves the shared client
     * unchanged.
     */
    public static OkHttpClient withListener(OkHttpClient okHttpClient, DownloadListener listener) {
        return okHttpClient.newBuilder()
                .addInterceptor(new ProgressInterceptor(listener))
                .build();
    }

    public static Request.Builder addHeaders(Request.Builder builder, Map<String, String> headers) {
        // A null map adds no headers.
        if (headers != null) {
            // Uses addHeader, so a name already set on the builder gains a second value instead of
            // being replaced.
            for (String key : headers.keySet()) {
                builder.addHeader(key, headers.get(key));
            }
        }
        return builder;
    }
}
