/*
 * Holds the process-wide OkHttp client and Android context. The client comes from init or, failing
 * that, from OkHttpClientSupplier on the first getClient call. Writes and client reads go through
 * lock; getContext reads the context without it.
 */
package app.net.http2;

import android.content.Context;

import com.quavatro.ingkee.base.utils.guava.Suppliers;

import app.util3.function.Supplier;

import okhttp3.OkHttpClient;

/**
 * 网络配置
 */
public class NetworkConfig {

    public static final Supplier<OkHttpClient> clientSupplier
            = Suppliers.synchronizedSupplier(Suppliers.memoize(new OkHttpClientSupplier()));
    public static final Object lock = new Object();
    public static OkHttpClient client;

    public static Context context;
    
    /**
     * Timeouts in milliseconds, applied by OkHttpClientSupplier: 20000 for write and read, 10000
     * for connect.
     */
    public static final int WRITE_TIMEOUT = 20 * 1000;
    public static final int READ_TIMEOUT = 20 * 1000;
    public static final int CONNECT_TIMEOUT = 10 * 1000;

    
    public static void init(@androidx.annotation.NonNull OkHttpClient tClient, Context tContext) {
        synchronized (lock) {
            client = tClient;
            context = tContext;
        }
    }

    @androidx.annotation.NonNull
    public static OkHttpClient getClient() {
        synchronized (lock) {
            // The default client is built only while nothing has been set. A later init replaces
            // whatever client was in use, and only calls made after that see the new one.
            if (client == null) {
                client = clientSupplier.get();
            }

            return client;
        }
    }

    /**
     * Throws IllegalStateException until init has supplied a context.
     */
    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("AcmeNetwork has not been inited!");
        }

        return context;
    }
}
