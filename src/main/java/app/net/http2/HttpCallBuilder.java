/*
 * Gathers an OkHttp client, a call and retry settings, then wraps them into an Observable that
 * emits one CachedResponse per subscription.
 */
package app.net.http2;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import network.settings.Settings2;

import rx.Observable;

import rx.Emitter;

public class HttpCallBuilder {

    public OkHttpClient client;
    public Call call;
    /**
     * Retries happen only when this is true and a listener is set. RetryHandler reads both at
     * subscription time, so the setters must run before subscribing.
     */
    public boolean canRetry = false;
    public Settings2 listener;

    public HttpCallBuilder(OkHttpClient client, Call call) {
        this.client = client;
        this.call = call;
    }

    public static HttpCallBuilder create(OkHttpClient client, Call call) {
        return new HttpCallBuilder(client, call);
    }

    public HttpCallBuilder setCanRetry(boolean canRetry) {
        this.canRetry = canRetry;
        return this;
    }

    public HttpCallBuilder setListener(Settings2 listener) {
        this.listener = listener;
        return this;
    }

    public Observable<CachedResponse> toObservable() {
        // BUFFER backpressure holds the emission until the subscriber requests it. retryWhen
        // resubscribes to CallOnSubscribe, which issues a new Call for each attempt.
        return Observable.create(new CallOnSubscribe(client, call), Emitter.BackpressureMode.BUFFER)
                .retryWhen(new RetryHandler(this));
        
    }

    public static boolean isCanRetry(HttpCallBuilder httpCallBuilder) {
        return httpCallBuilder.canRetry;
    }

    public static Settings2 getListener(HttpCallBuilder httpCallBuilder) {
        return httpCallBuilder.listener;
    }
}
