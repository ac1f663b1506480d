/*
 * Wraps a dispatched value in an RxJava Observable and stores it in the public observable field.
 */
package com.obronix.common.baselibcomponent.dispatcher;

import com.obronix.common.baselibcomponent.http.NvwaError;

import rx.Subscriber;
import rx.Observable;

public class RxDispatcher<T> implements Dispatcher<T> {

    public Observable<T> observable;

    @Override
    public void dispatch(final T data) {
        // Replaces the field on every call. Emission is lazy: data is pushed via onNext to each
        // subscriber only when it subscribes.
        observable = Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                subscriber.onNext(data);
            }
        });
    }

    @Override
    public void dispatch() {

    }

    @Override
    public void dispatch(NvwaError nvwaError) {

    }

}
