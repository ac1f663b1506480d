/*
 * Connects one upload task to RxJava and the caller's listener. As the task's ResponseListener, it
 * parses the HTTP response into an RspUpLoad and posts start, state, success and failure callbacks
 * to the main thread. On success or failure it ends the emitter with one onNext followed by
 * onCompleted.
 */
package network.upload;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.quavatro.ingkee.network.http.DefaultSubscriber;
import com.quavatro.ingkee.network.http.responser.RspUpLoad;
import com.quavatro.ingkee.network.upload.param.ReqUploadParam;

import okhttp3.Response;

import rx.Observable;

import rx.Emitter;

public class UploadResponseHandler extends ResponseListener<RspUpLoad> {

    public final Emitter emitter;
    public final UploadOnSubscribe onSubscribe;

    public UploadResponseHandler(UploadOnSubscribe onSubscribe, Emitter emitter) {
        super();
        this.onSubscribe = onSubscribe;
        this.emitter = emitter;
    }

    @Override
    public void onStateChange(UploadTask task) {
        final UploadResultListener callback = UploadOnSubscribe.getCallback(this.onSubscribe);
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new CompleteNotifier(this, task));
        }
    }

    @Override
    public void onFailure(UploadTask task, String message, Exception error) {
        final UploadResultListener callback = UploadOnSubscribe.getCallback(this.onSubscribe);
        // Failure is still emitted as a normal RspUpLoad with success false and the message, so
        // subscribers receive a value rather than an error.
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new ErrorNotifier(this, task, message, error));
        }
        RspUpLoad onErrorResponse = new RspUpLoad();
        onErrorResponse.setSuccess(false);
        onErrorResponse.setErrorMessage(message);
        onErrorResponse.setUploadParam(UploadOnSubscribe.getParam(this.onSubscribe));
        emitter.onNext(onErrorResponse);
        emitter.onCompleted();
        Log.e("IKNetwork", Log.getStackTraceString(error));
    }

    @Override
    public RspUpLoad parseResponse(Response response) throws Exception {
        final RspUpLoad curResponse = new RspUpLoad();
        final ReqUploadParam curParam = UploadOnSubscribe.getParam(this.onSubscribe);
        curResponse.setUploadParam(curParam);
        // UploadAsyncTask checks isSuccessful before calling this, yet a non-2xx response is still
        // handled here by marking failure with the HTTP status message.
        if (response.isSuccessful()) {
            // string reads and closes the whole body, so it can be read only once.
            final String input = response.body().string();
            curResponse.setHeaders(response.headers());

            // An empty body counts as success with error code 0; otherwise RspUpLoad's own parser
            // sets the success and error fields.
            if (TextUtils.isEmpty(input)) {
                curResponse.setSuccess(true);
                curResponse.setErrorCode(0);
            } else {
                curResponse.parser(input);
            }

        } else {
            curResponse.setSuccess(false);
            curResponse.setErrorMessage(response.message());
        }
        return curResponse;
    }

    @Override
    public void onSuccess(RspUpLoad reponse) {
        final UploadResultListener callback = UploadOnSubscribe.getCallback(this.onSubscribe);
        if (callback != null) {
            // The caller's onSuccess runs on the Android main thread through RxJava, while the
            // emitter below is signalled from this thread without waiting for it.
            Observable.just(reponse)
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .doOnNext(new ResultNotifier(this))
                    .subscribe(new DefaultSubscriber("UploadAfterRequestOnSubscribe UploadListener<RspUpLoad> listener  onFinish"));
        }
        emitter.onNext(reponse);
        emitter.onCompleted();
    }

    @Override
    public void onStart(UploadTask task) {
        final UploadResultListener callback = UploadOnSubscribe.getCallback(this.onSubscribe);
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new StartNotifier(this, task));
        }
    }
}
