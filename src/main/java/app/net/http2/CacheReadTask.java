/*
 * Callable that loads the stored entry for the request's cache key through
 * NetworkClient.readCache. loadCached wraps it in Observable.fromCallable, so the read happens
 * only when that stream is subscribed.
 */
package app.net.http2;

import java.util.concurrent.Callable;

import app.net.request.ApiRequest;

/**
 * 读取缓存数据
 */
public class CacheReadTask implements Callable<CachedResponse> {
    public final NetworkClient client;
    public final ApiRequest request;

    public CacheReadTask(NetworkClient client, ApiRequest request) {
        this.client = client;
        this.request = request;
    }

    @Override
    public CachedResponse call() throws Exception {
        String cacheKey = request.getCacheKey();
        CachedResponse cache = NetworkClient.readCache(client, cacheKey);
        return cache;
    }
}
