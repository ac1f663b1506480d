/*
 * The setters fill public fields that newCall reads when it builds the OkHttp request; execute
 * passes the callback field, while newCall takes whatever callback it is given. Each call derives
 * its client from the shared one, so timeouts set for one request never change that client.
 */
package network.http.request;

import com.quavatro.ingkee.network.http.HttpHeaders;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.net.http2.DownloadListener;
import app.net.http2.NetworkConfig;
import network.upload.RequestBodyFactory;
import network.upload.UploadCallback;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One upload request: a file or bytes sent as the body to a URL with the method of the subclass,
 * on the app's shared OkHttp client (with this request's timeouts when set). Bytes written are
 * reported to the callback's onNetworkProgress.
 */
public abstract class HttpRequest {
    /**
     * Every body is sent with this media type, whatever the file holds.
     */
    public static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    public final String url;
    public HttpHeaders headers = new HttpHeaders();
    public File file;
    public byte[] body;
    public long connectTimeout;
    public long writeTimeout;
    public long readTimeout;
    public UploadCallback callback;

    public HttpRequest(String url) {
        this.url = url;
    }

    /** "POST" or "PUT". */
    public abstract String method();

    public void setHeaders(HttpHeaders headers) {
        this.headers = headers;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    public void setConnectTimeout(long millis) {
        this.connectTimeout = millis;
    }

    public void setWriteTimeout(long millis) {
        this.writeTimeout = millis;
    }

    public void setReadTimeout(long millis) {
        this.readTimeout = millis;
    }

    public void setCallback(UploadCallback callback) {
        this.callback = callback;
    }

    /** The length of the content, 0 when there is none. */
    public long getLength() {
        // Bytes take precedence over the file: with a 10-byte body and a file both set, the length
        // is 10.
        if (body != null) {
            return body.length;
        }
        return file != null ? file.length() : 0;
    }

    /** The call of this request, reporting progress to the given callback. */
    public Call newCall(final UploadCallback callback) {
        // Uses the same precedence as getLength; with neither set an empty body is sent, because
        // OkHttp requires a body for POST and PUT.
        RequestBody content = body != null ? RequestBody.create(OCTET_STREAM, body)
                : file != null ? RequestBody.create(OCTET_STREAM, file) : RequestBody.create(OCTET_STREAM, new byte[0]);
        RequestBody progressBody = RequestBodyFactory.create(content, new DownloadListener() {
            @Override
            public void onProgress(long bytesRead, long contentLength, float progress, long networkSpeed) {
                // A null callback only drops the progress reports; the upload still goes ahead.
                if (callback != null) {
                    callback.onNetworkProgress(bytesRead, contentLength, progress, networkSpeed);
                }
            }

            @Override
            public void onFailure(Call call, Throwable e) {
            }
        });
        // method() must name a method that accepts a body; OkHttp's builder throws
        // IllegalArgumentException for one that does not, such as GET.
        Request.Builder builder = new Request.Builder().url(url).method(method(), progressBody);
        for (Map.Entry<String, String> header : headers.headers.entrySet()) {
            // header() replaces an earlier value with the same name instead of adding a second
            // one.
            builder.header(header.getKey(), header.getValue());
        }
        // newBuilder keeps the shared client's connection pool and dispatcher, while the timeout
        // changes stay on this copy.
        OkHttpClient.Builder client = NetworkConfig.clientSupplier.get().newBuilder();
        // Zero, the default, keeps the shared client's timeout; values are in milliseconds.
        if (connectTimeout > 0) {
            client.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
        }
        if (writeTimeout > 0) {
            client.writeTimeout(writeTimeout, TimeUnit.MILLISECONDS);
        }
        if (readTimeout > 0) {
            client.readTimeout(readTimeout, TimeUnit.MILLISECONDS);
        }
        return client.build().newCall(builder.build());
    }

    /** Sends the request on the calling thread with the callback set by setCallback. */
    public Response execute() throws IOException {
        // This blocks until the response arrives, so it belongs off the main thread, and the
        // caller must close the returned response.
        return newCall(callback).execute();
    }
}
