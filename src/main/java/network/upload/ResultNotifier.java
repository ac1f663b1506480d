/*
 * RxJava action that hands a finished RspUpLoad to the caller's UploadResultListener, found
 * through the given UploadResponseHandler's UploadOnSubscribe. UploadResponseHandler.onSuccess
 * runs it on the main thread.
 */
package network.upload;

import com.quavatro.ingkee.network.http.responser.RspUpLoad;

public class ResultNotifier implements rx.functions.Action1<RspUpLoad> {

    public final UploadResponseHandler listener;

    public ResultNotifier(UploadResponseHandler listener) {
        this.listener = listener;
    }

    @Override
    public void call(RspUpLoad response) {
        UploadResultListener callback = UploadOnSubscribe.getCallback(listener.onSubscribe);
        callback.onSuccess(response);
    }
}
