/*
 * Builds an SSL socket factory and a matching X509 trust manager from an optional BKS client key
 * store and optional certificate streams. createSslSettings puts key managers from
 * createKeyManagers and trust managers from createTrustManagers into a TLS SSLContext. When custom
 * certificates load, the trust manager first tries the platform's trust store and falls back to
 * them. When none load, it uses the platform's trust manager alone. Helper failures are logged and
 * become null managers rather than exceptions.
 */
package app.net.http2;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Helper class for setting up SSL for various schemes
 */
public class SslHelper {
    public static final String TAG = "t";

    /**
     * Gives the same result as findX509TrustManager.
     */
    public static X509TrustManager getX509TrustManager(TrustManager[] trustManagers) {
        return findX509TrustManager(trustManagers);
    }

    /**
     * Returns the first X509TrustManager in array order, or null when there is none.
     */
    public static X509TrustManager findX509TrustManager(TrustManager[] trustManagers) {
        for (TrustManager trustManager : trustManagers) {
            if (trustManager instanceof X509TrustManager) {
                return (X509TrustManager) trustManager;
            }
        }

        return null;
    }

    // Trusts the system certificates first, then falls back to the supplied ones
    private static class ChainTrustManager implements X509TrustManager {

        public X509TrustManager defaultTrustManager;
        public X509TrustManager customTrustManager;

        public ChainTrustManager(X509TrustManager customTrustManager) throws NoSuchAlgorithmException, KeyStoreException {
            // Loads the platform's default trust managers by initializing the factory with a null
            // KeyStore; the custom manager is kept for fallback.
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            defaultTrustManager = getX509TrustManager(trustManagerFactory.getTrustManagers());

            this.customTrustManager = customTrustManager;
        }


        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
            return;
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {

            // A chain is accepted if either manager accepts it. When both reject it, the custom
            // manager's CertificateException propagates.
            try {
                defaultTrustManager.checkServerTrusted(chain, authType);
            } catch (CertificateException e) {
                customTrustManager.checkServerTrusted(chain, authType);
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }


    public static SslSettings createSslSettings(InputStream keyInputStream, String password, InputStream[] certificates) {

        SslSettings setting = new SslSettings();
        try {
            KeyManager[] keyManagers = createKeyManagers(keyInputStream, password);
            TrustManager[] trustManagers = createTrustManagers(certificates);

            SSLContext sslContext = SSLContext.getInstance("TLS");

            X509TrustManager trustManager = null;
            // A null result from createTrustManagers means either that no certificates were given
            // or that loading failed, and both cases take the platform default path.
            if (trustManagers != null) {
                trustManager = new ChainTrustManager(findX509TrustManager(trustManagers));
            } else {
                // No custom certificates: use the platform's default trust manager
                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trustManagerFactory.init((KeyStore) null);
                trustManager = getX509TrustManager(trustManagerFactory.getTrustManagers());
            }
            // The same trust manager instance is installed in the context and also returned, so a
            // client given both gets matching trust rules.
            sslContext.init(keyManagers, new TrustManager[]{trustManager}, null);

            setting.socketFactory = sslContext.getSocketFactory();
            setting.trustManager = trustManager;

        } catch (NoSuchAlgorithmException e) {
            // Missing algorithms and key store errors are rethrown as AssertionError here, unlike
            // in the helpers, which log them and return null.
            throw new AssertionError(e);
        } catch (KeyManagementException e) {
            throw new AssertionError(e);
        } catch (KeyStoreException e) {
            throw new AssertionError(e);
        }

        return setting;
    }

    public static TrustManager[] createTrustManagers(InputStream... certificates) {

        TrustManager[] managers = null;
        // Null or empty varargs skip loading and return null.
        if (certificates != null && certificates.length > 0) {
            try {
                CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");

                // Create a KeyStore containing our trusted CAs
                KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                // load(null) creates an empty key store that holds only the supplied certificates.
                keyStore.load(null);
                int index = 0;

                for (InputStream inputStream : certificates) {
                    // Entries are aliased by position, "0", "1" and so on, and each stream is
                    // closed after its certificate is parsed.
                    keyStore.setCertificateEntry(Integer.toString(index++), certificateFactory.generateCertificate(inputStream));

                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            Log.e(TAG, e.getMessage());
                        }
                    }
                }

                // Create a TrustManager that trust the CAs in our KeyStore
                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());

                // Trust managers built from this store accept only chains that root in the
                // supplied certificates.
                trustManagerFactory.init(keyStore);
                managers = trustManagerFactory.getTrustManagers();

            } catch (NoSuchAlgorithmException e) {
                Log.e(TAG, e.getMessage());
            } catch (CertificateException e) {
                Log.e(TAG, e.getMessage());
            } catch (KeyStoreException e) {
                Log.e(TAG, e.getMessage());
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
        }

        return managers;
    }

    public static KeyManager[] createKeyManagers(InputStream keyInputStream, String password) {
        KeyManager[] managers = null;
        // Both a stream and a password are needed; otherwise null is returned and no client key
        // managers are built.
        if (keyInputStream != null && password != null) {
            try {

                KeyStore clientKeyStore = KeyStore.getInstance("BKS");

                // The store must be in BKS format. The same password unlocks the store and
                // recovers its keys.
                clientKeyStore.load(keyInputStream, password.toCharArray());
                KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                keyManagerFactory.init(clientKeyStore, password.toCharArray());
                managers = keyManagerFactory.getKeyManagers();
            } catch (KeyStoreException e) {
                Log.e(TAG, e.getMessage());
            } catch (NoSuchAlgorithmException e) {
                Log.e(TAG, e.getMessage());
            } catch (UnrecoverableKeyException e) {
                Log.e(TAG, e.getMessage());
            } catch (java.security.cert.CertificateException e) {
                Log.e(TAG, e.getMessage());
            } catch (IOException e) {
                Log.e(TAG, e.getMessage());
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
        }

        return managers;
    }


    /**
     * Pairs the socket factory with the trust manager installed in its context.
     */
    public static class SslSettings {
        public SSLSocketFactory socketFactory;
        public X509TrustManager trustManager;
    }
}
