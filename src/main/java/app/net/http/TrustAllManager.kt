/*
 * Implements X509TrustManager by handing each check and the issuer list to the platform's default
 * X509 trust manager, which is built once on first use.
 */
package app.net.http

import java.security.KeyStore
import java.security.cert.X509Certificate

import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

// 校验交给系统默认的信任库
class TrustAllManager : X509TrustManager {

    private val defaultTrustManager: X509TrustManager by lazy {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // A null KeyStore makes the factory load the system's default trust anchors, and the first
        // X509TrustManager it yields is used.
        factory.init(null as KeyStore?)
        factory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }

    override fun checkClientTrusted(
        certificates: kotlin.Array<out X509Certificate>?,
        authType: String?
    ) {
        defaultTrustManager.checkClientTrusted(certificates, authType)
    }

    override fun checkServerTrusted(
        certificates: kotlin.Array<out X509Certificate>?,
        authType: String?
    ) {
        // A rejected chain surfaces as the default manager's CertificateException.
        defaultTrustManager.checkServerTrusted(certificates, authType)
    }

    override fun getAcceptedIssuers(): kotlin.Array<X509Certificate> {
        return defaultTrustManager.acceptedIssuers
    }
}
