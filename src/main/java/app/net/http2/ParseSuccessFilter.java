/*
 * Drops the ApiRequest when isParseSuccess reports false; the stream then completes with no item,
 * so neither callback nor listener fires.
 */
package app.net.http2;

import app.net.request.ApiRequest;

public class ParseSuccessFilter implements rx.functions.Func1<ApiRequest, Boolean> {
    public final NetworkClient client;

    public ParseSuccessFilter(NetworkClient client) {
        this.client = client;
    }

    @Override
    public Boolean call(ApiRequest request) {
        Boolean parseSuccess = request.isParseSuccess();
        return parseSuccess;
    }
}
