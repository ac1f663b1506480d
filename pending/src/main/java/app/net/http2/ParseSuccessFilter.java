package app.net.http2;

import app.module.base.net.request.ApiRequest;

/**
 * Drops requests whose isParseSuccess is false, so they are never sent.
 */
public class ParseSuccessFilter implements q.d.A<ApiRequest, Boolean> {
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
