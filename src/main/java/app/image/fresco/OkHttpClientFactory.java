package app.image.fresco;

import java.util.concurrent.TimeUnit;

import app.util3.function.Supplier;
import app.net.http2.ResultFuture;
import app.thread.ThreadPools;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/**
 * Each get() builds a new client. OkHttpClientHolder wraps this factory so the client is shared.
 */
public final class OkHttpClientFactory implements Supplier<OkHttpClient> {

    @Override
    public OkHttpClient get() {

        // The client uses the socket factory and hostname verifier held by ResultFuture, and
        // runs its calls on the shared I/O pool.
        return new OkHttpClient.Builder()
                .sslSocketFactory(ResultFuture.sslContext.getSocketFactory())
                .hostnameVerifier(ResultFuture.hostnameVerifier)
                .dispatcher(new Dispatcher(ThreadPools.ioPool.get()))
                .connectTimeout(OkHttpClientHolder.CONNECT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .readTimeout(OkHttpClientHolder.READ_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .writeTimeout(OkHttpClientHolder.WRITE_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .build();
    }
}
