/*
 * Bridges an OkHttp call to an RxJava emitter. Each subscription enqueues a new Call with an
 * OkCallback, and cancelling the subscription cancels whichever Call the field then holds.
 */
package app.net.http2;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import rx.Emitter;

public class CallOnSubscribe implements rx.functions.Action1<Emitter<CachedResponse>> {

    public Call call;
    public OkHttpClient client;

    public CallOnSubscribe(OkHttpClient client, Call call) {
        this.call = call;
        this.client = client;
    }

    @Override
    public void call(final Emitter<CachedResponse> emitter) {
        OkCallback callback = new OkCallback(this, emitter);

        emitter.setCancellation(new CancelAction(this));

        // OkHttp runs a Call only once, so every subscription, retries included, copies the
        // request into a new Call. CancelAction reads this field when it fires, so it reaches the
        // newest one.
        call = client.newCall(call.request());
        call.enqueue(callback);
    }

    public static Call getCall(CallOnSubscribe callOnSubscribe) {
        return callOnSubscribe.call;
    }
}
