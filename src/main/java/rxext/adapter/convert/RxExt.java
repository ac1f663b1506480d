/*
 * Every other conversion builds on toObservable and shares its rules: null values are dropped, the
 * observer lives only while subscribed, and the stream never completes on its own.
 */
package rxext.adapter.convert;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Turns a LiveData into Rx types: the Observable emits each value the LiveData takes (observed on
 * the main thread while subscribed); the others take its first value.
 */
public final class RxExt {

    private RxExt() {
    }

    public static <T> Observable<T> toObservable(LiveData<T> liveData) {
        // observeForever must run on the main thread, hence the subscribeOn below; a LiveData that
        // already holds a value delivers it at once.
        return Observable.<T>create(emitter -> {
            Observer<T> observer = value -> {
                if (value != null) {
                    emitter.onNext(value);
                }
            };
            liveData.observeForever(observer);
            // Disposal may happen on any thread, but LiveData requires removal on the main thread,
            // so the removal is posted there.
            emitter.setCancellable(() -> AndroidSchedulers.mainThread().scheduleDirect(() -> liveData.removeObserver(observer)));
        }).subscribeOn(AndroidSchedulers.mainThread());
    }

    public static <T> Flowable<T> toFlowable(LiveData<T> liveData) {
        return toObservable(liveData).toFlowable(BackpressureStrategy.LATEST);
    }

    public static <T> Single<T> toSingle(LiveData<T> liveData) {
        // The source never completes, so this waits for the first non-null value instead of
        // failing when none has come yet.
        return toObservable(liveData).firstOrError();
    }

    public static <T> Maybe<T> toMaybe(LiveData<T> liveData) {
        return toObservable(liveData).firstElement();
    }

    public static <T> Completable toCompletable(LiveData<T> liveData) {
        return toObservable(liveData).firstElement().ignoreElement();
    }
}
