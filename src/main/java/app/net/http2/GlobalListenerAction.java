/*
 * Forwards every pipeline result to the static ResultListener shared by all clients, if one is
 * set. In executeEntity it runs before observeOn, so it runs on an io worker thread.
 */
package app.net.http2;

import network.response.BaseResponse2;

/**
 * 得到结果，如果有 ResultListener 先通知
 */
public class GlobalListenerAction implements rx.functions.Action1 {
    public final NetworkClient client;

    public GlobalListenerAction(NetworkClient client) {
        this.client = client;
    }

    public void call(BaseResponse2 baseResponse) {
        if (NetworkClient.getListener() != null) {
            NetworkClient.getListener().onResult(baseResponse);
        }
    }

    @Override
    public void call(Object o) {
        call((BaseResponse2) o);
    }
}
