/*
 * An RxJava subscriber that ignores values and completion. Any error is logged under "IKNetwork",
 * wrapped in an exception whose message is the tag given at construction.
 */
package com.quavatro.ingkee.network.http;

import android.util.Log;

import rx.Subscriber;

public class DefaultSubscriber<T> extends Subscriber<T> {

    public String tag = "";

    @Override
    public void onCompleted() {

    }

    @Override
    public void onNext(T t) {

    }

    @Override
    public void onError(Throwable e) {
        // Wrapping rather than logging e directly puts the tag on the first line of the trace
        // while keeping e as its cause.
        Log.e("IKNetwork", Log.getStackTraceString(new InkeSubscriberException(tag, e)));
    }

    public DefaultSubscriber(String tag) {
        this.tag = tag;
    }

    public DefaultSubscriber() {
    }

    public static class InkeSubscriberException extends RuntimeException {
        public InkeSubscriberException(String detailMessage, Throwable throwable) {
            super(detailMessage, throwable);
        }
    }
}
