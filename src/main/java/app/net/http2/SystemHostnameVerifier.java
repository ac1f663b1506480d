/*
 * Delegates hostname checks to the default HttpsURLConnection verifier. The default is looked up
 * on every call, so a changed default takes effect.
 */
package app.net.http2;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * 使用系统默认规则校验主机名
 */
public final class SystemHostnameVerifier implements HostnameVerifier {

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
