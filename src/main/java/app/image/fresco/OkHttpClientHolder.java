/*
 * Holds one process-wide OkHttpClient behind CLIENT_LOCK. getClient builds it on first use from
 * the memoized OkHttpClientFactory supplier, unless setClient has already installed one; setClient
 * can swap it at any time. The timeouts below are read by that factory.
 */
package app.image.fresco;

import com.quavatro.ingkee.base.utils.guava.Suppliers;

import androidx.annotation.NonNull;

import app.util3.function.Supplier;

import okhttp3.OkHttpClient;

public class OkHttpClientHolder {

    public static final Supplier<OkHttpClient> CLIENT_SUPPLIER =
            Suppliers.synchronizedSupplier(Suppliers.memoize(new OkHttpClientFactory()));
    public static final int CONNECT_TIMEOUT_MS = 10 * 1000;
    public static final int READ_TIMEOUT_MS = 20 * 1000;
    public static final int WRITE_TIMEOUT_MS = 20 * 1000;

    public static final Object CLIENT_LOCK = new Object();
    public static OkHttpClient client;

    public static void setClient(@NonNull OkHttpClient client) {
        synchronized (CLIENT_LOCK) {
            OkHttpClientHolder.client = client;
        }
    }

    @NonNull
    public static OkHttpClient getClient() {
        synchronized (CLIENT_LOCK) {
            // Reached only while no client has been set or built; a client passed to setClient
            // earlier is returned as is.
            if (client == null) {
                client = CLIENT_SUPPLIER.get();
            }
            return client;
        }
    }
}
