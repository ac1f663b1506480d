/*
 * Mirrors a network subscription's lifecycle into an optional LiveData as ApiResult states:
 * loading on start, unloaded after each item and on completion, and an error with the throwable's
 * text on failure. Each hook runs the parent behaviour first, and postValue lets the hooks run off
 * the main thread. The received item itself is never posted.
 */
package app.net.callback;

import com.quavatro.ingkee.network.http.DefaultSubscriber;

import app.common.result.ApiResult;
import androidx.lifecycle.MutableLiveData;

public abstract class CallbackSubscriber<T> extends DefaultSubscriber<T> {

    /**
     * May be null, in which case each hook only runs the parent behaviour.
     */
    public MutableLiveData callback;

    public CallbackSubscriber(String tag, MutableLiveData callback) {
        super(tag);
        this.callback = callback;
    }

    @Override
    public void onNext(T t) {
        super.onNext(t);
        if (null != callback) {
            callback.postValue(ApiResult.unloaded());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (null != callback) {
            callback.postValue(ApiResult.loading(null));
        }
    }

    @Override
    public void onCompleted() {
        super.onCompleted();
        if (null != callback) {
            callback.postValue(ApiResult.unloaded());
        }
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        if (null != callback) {
            callback.postValue(ApiResult.error(throwable.toString(), null));
        }
    }

}
