/*
 * Maps each raw CachedResponse from the cache or the network into the caller's single response
 * object, and saves fresh successful network results back to the cache.
 */
package app.net.http2;

import network.response.BaseResponse2;

/**
 * 将 CachedResponse 转换成 response
 */
public class ResponseMapper implements rx.functions.Func1<CachedResponse, BaseResponse2> {

    public final ResultTransformer transformer;

    public ResponseMapper(ResultTransformer transformer) {
        this.transformer = transformer;
    }

    @Override
    public BaseResponse2 call(CachedResponse cachedResponse) {
        // The same response instance is changed and returned for every item, so under policy 1 a
        // later item overwrites the fields of an earlier one.
        final BaseResponse2 baseResponse = transformer.response;
        if (!cachedResponse.valid) {
            baseResponse.isSuccess = false;
            baseResponse.errorMessage = cachedResponse.extraData;
        } else {
            baseResponse.setHeaders(cachedResponse.headers);
            baseResponse.parser(cachedResponse.jsonData);
            baseResponse.setCache(cachedResponse.stale);
            baseResponse.setHeaders(cachedResponse.headers);
        }
        // Entries read from the cache are marked stale by loadCacheEntry, so they are never
        // written back; with cache policy 0 nothing is stored.
        if (!cachedResponse.stale && baseResponse.isSuccess() && NetworkClient.getCachePolicy(transformer.client) != 0) {
            NetworkClient.storeCache(transformer.client, baseResponse, transformer.request, cachedResponse.jsonData);
        }
        return baseResponse;
    }
}
