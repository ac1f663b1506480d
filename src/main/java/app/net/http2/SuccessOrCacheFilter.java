/*
 * Predicate for cache policy 2: it accepts a response that succeeded or came from the cache, so a
 * failed network result falls through to the cached one.
 */
package app.net.http2;

import network.response.BaseResponse2;

/**
 * 过滤网络请求数据
 */
public class SuccessOrCacheFilter implements rx.functions.Func1<BaseResponse2, Boolean> {
    public final NetworkClient client;

    public SuccessOrCacheFilter(NetworkClient client) {
        this.client = client;
    }

    @Override
    public Boolean call(BaseResponse2 response) {
        return response.isSuccess() || response.isCache();
    }
}
