/*
 * Compose step used by every cache policy in sendRequest: maps each CachedResponse in the source
 * through ResponseMapper, which reads this object's client, response and request fields.
 */
package app.net.http2;

import network.response.BaseResponse2;
import app.net.request.ApiRequest;
import rx.Observable;

/**
 * 将结果变成 BaseResponse2
 */
public class ResultTransformer implements Observable.Transformer {
    public final NetworkClient client;
    public final BaseResponse2 response;
    public final ApiRequest request;

    public ResultTransformer(NetworkClient client, BaseResponse2 response, ApiRequest request) {
        this.client = client;
        this.response = response;
        this.request = request;
    }

    public Observable call(Observable source) {
        return source.map(new ResponseMapper(this));
    }

    @Override
    public Object call(Object o) {
        return call((Observable) o);
    }
}
