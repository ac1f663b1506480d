/*
 * flatMap step of executeEntity: hands each ApiRequest and the caller's response object to
 * sendRequest through sendWithListener, so the client's cache policy decides what the returned
 * stream emits.
 */
package app.net.http2;

import network.response.BaseResponse2;
import app.net.request.ApiRequest;
import rx.Observable;

public class RequestSender implements rx.functions.Func1<ApiRequest, Observable> {
    public final NetworkClient client;
    public final BaseResponse2 response;

    public RequestSender(NetworkClient client, BaseResponse2 response) {
        this.client = client;
        this.response = response;
    }

    @Override
    public Observable call(ApiRequest apiRequest) {
        return NetworkClient.sendWithListener(client, apiRequest, response);
    }
}
