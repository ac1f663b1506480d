/*
 * Builds the default OkHttp client. It uses the TLS socket factory and hostname verifier held by
 * ResultFuture, a dispatcher on ThreadPools.ioPool, and the connect, read and write timeouts from
 * NetworkConfig.
 */
package app.net.http2;

import java.util.concurrent.TimeUnit;

import app.util3.function.Supplier;
import app.thread.ThreadPools;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

public final class OkHttpClientSupplier implements Supplier<OkHttpClient> {

    @Override
    public OkHttpClient get() {
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder()
                .sslSocketFactory(ResultFuture.sslContext.getSocketFactory())
                .hostnameVerifier(ResultFuture.hostnameVerifier)
                .dispatcher(new Dispatcher(ThreadPools.ioPool.get()))
                .connectTimeout(NetworkConfig.CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(NetworkConfig.READ_TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(NetworkConfig.WRITE_TIMEOUT, TimeUnit.MILLISECONDS);

        // Each get builds a new client; NetworkConfig wraps this supplier so its result is reused.
        return okHttpClientBuilder.build();
    }
}
