/*
 * OkHttp callback that turns one call's outcome into emitter events. A read body, and most
 * failures, become one CachedResponse passed through ResponseInterceptors and followed by
 * completion. Only socket timeouts become stream errors, which is what retryWhen can retry.
 */
package app.net.http2;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Response;

import rx.Emitter;

public class OkCallback implements Callback {

    public final CallOnSubscribe callOnSubscribe;
    public final Emitter emitter;

    public OkCallback(CallOnSubscribe callOnSubscribe, Emitter emitter) {
        this.callOnSubscribe = callOnSubscribe;
        this.emitter = emitter;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Any other IOException, such as a refused connection, is emitted as a response with empty
        // content, no headers and the exception message as extra data. It completes the stream and
        // is never retried.
        if (e instanceof SocketTimeoutException) {
            emitter.onError(e);
        } else {
            CachedResponse cachedResponse = new CachedResponse("", null);
            cachedResponse.setExtraData(e.getMessage());
            emitter.onNext(ResponseInterceptors.applyInterceptors(cachedResponse));
            emitter.onCompleted();
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String content;
        try {
            content = response.body().string();
        } catch (IOException e) {
            // A read error on the body is treated like a network failure, so a timeout while
            // reading also errors the stream.
            onFailure(call, e);
            return;
        }
        Headers headers = response.headers();

        CachedResponse cachedResponse = new CachedResponse(content, headers);

        emitter.onNext(ResponseInterceptors.applyInterceptors(cachedResponse));
        emitter.onCompleted();

        // Closes the body after emitting; string() has already consumed its content.
        response.body().close();
    }
}
