/*
 * Turns an RxJava Subscriber into success and failure callbacks: each emitted response is checked
 * and routed, and stream errors are logged, then reported through onFailure with a null result.
 */
package app.net.http2;

import android.util.Log;

import com.quavatro.ingkee.network.http.DefaultSubscriber;

import network.response.BaseResponse2;
import rx.Subscriber;

/**
 * 请注意：返回结果为null、失败或者getParamEntity()为null的时候，会调用onFailure，此时Throwable参数为null
 */

public abstract class BaseResultSubscriber<T extends BaseResponse2> extends Subscriber<T> {

    /**
     * Label carried into the logged exception; it is null when the no-arg constructor is used.
     */
    public String tag;

    public BaseResultSubscriber() {

    }

    public BaseResultSubscriber(String tag) {
        this.tag = tag;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onNext(T response) {
        // A response counts as a success only when it is non-null, isSuccess() holds and
        // getParamEntity() is non-null.
        if (response != null && (response.isSuccess()) && response.getParamEntity() != null) {
            this.onSuccess(response);
        } else {
            this.onFailure(null, response);
        }
    }

    @Override
    public void onError(Throwable e) {
        Log.e("IKNetwork", Log.getStackTraceString(new DefaultSubscriber.InkeSubscriberException(tag, e)));
        this.onFailure(e, null);
    }

    public abstract void onSuccess(T result);

    public abstract void onFailure(Throwable throwable, T result);
}
