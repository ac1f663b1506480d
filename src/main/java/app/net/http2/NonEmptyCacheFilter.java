/*
 * Predicate used by loadCached that drops a null entry or one with null or empty JSON, so a cache
 * miss yields an empty stream instead of an item.
 */
package app.net.http2;

import android.text.TextUtils;

/**
 * 过滤有效的缓存
 */
public class NonEmptyCacheFilter implements rx.functions.Func1<CachedResponse, Boolean> {
    public final NetworkClient client;

    public NonEmptyCacheFilter(NetworkClient client) {
        this.client = client;
    }

    @Override
    public Boolean call(CachedResponse cachedResponse) {
        if (cachedResponse != null && !TextUtils.isEmpty(cachedResponse.jsonData)) {
            return true;
        } else {
            return false;
        }
    }
}
