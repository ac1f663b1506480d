/*
 * Predicate for cache policy 3 in NetworkClient.sendRequest: it passes a CachedResponse only when
 * the entry is non-null, has non-empty JSON and is younger than the request's cache timeout.
 */
package app.net.http2;

import android.text.TextUtils;
import app.net.request.ApiRequest;

/**
 * 过滤出未过期的有效缓存
 */
public class CacheFreshFilter implements rx.functions.Func1<CachedResponse, Boolean> {
    public final NetworkClient client;
    public final ApiRequest request;

    public CacheFreshFilter(NetworkClient client, ApiRequest request) {
        this.client = client;
        this.request = request;
    }

    @Override
    public Boolean call(CachedResponse cachedResponse) {
        // Age is the current time minus the stored timestamp, in milliseconds, and the test is
        // strict: with a timeout of 60000, an entry written 30000 ms ago passes and one written
        // 60000 ms ago fails.
        if (cachedResponse != null &&
                !TextUtils.isEmpty(cachedResponse.jsonData)
                && System.currentTimeMillis() - cachedResponse.timestamp < request.getCacheTimeout()) {
            return true;
        } else {
            return false;
        }
    }
}
