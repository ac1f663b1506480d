/*
 * Static holder whose values are built when the class is first loaded and then shared by every
 * caller.
 */
package app.net.http2;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;

/**
 * TLS settings of the shared OkHttp client (OkHttpClientSupplier): a TLS context with the
 * platform's default key and trust managers, and the platform's host name check.
 */
public final class ResultFuture {

    public static final SSLContext sslContext = createSslContext();
    public static final HostnameVerifier hostnameVerifier = new SystemHostnameVerifier();

    private ResultFuture() {
    }

    private static SSLContext createSslContext() {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // Passing nulls makes init use the default key managers, trust managers and
            // SecureRandom.
            context.init(null, null, null);
            return context;
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            // A missing TLS provider fails class initialisation, which shows as
            // ExceptionInInitializerError on first use.
            throw new IllegalStateException(e);
        }
    }
}
