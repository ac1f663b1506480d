/*
 * Last step of executeEntity, run on the Android main thread after observeOn: reports each result
 * to the optional ResultCallback as a success or a failure.
 */
package app.net.http2;

import network.response.BaseResponse2;

/**
 * 将结果返回给 Result Callback
 */
public class ResponseCallbackAction implements rx.functions.Action1 {
    public final NetworkClient client;
    public final ResultCallback callback;

    public ResponseCallbackAction(NetworkClient client, ResultCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    public void call(BaseResponse2 baseResponse) {
        // A null callback makes this a no-op. A failure passes the error code and the errorMessage
        // field, which ErrorHandler sets to the raw exception message.
        if (callback != null) {
            if (baseResponse.isSuccess()) {
                callback.onSuccess(baseResponse);
            } else if (!baseResponse.isCache()) {
                callback.onFailure(baseResponse.getErrorCode(), baseResponse.errorMessage);
            } else {
                callback.onFailure(baseResponse.getErrorCode(), baseResponse.errorMessage);
            }
        }
    }

    @Override
    public void call(Object o) {
        call((BaseResponse2) o);
    }
}
