/*
 * Subscriber base that ignores completion and, on error, logs the stack trace under the ACNetwork
 * tag before calling handleError.
 */
package app.net.http2;

import android.util.Log;

import rx.Subscriber;

/**
 * 错误日志订阅器
 */
public abstract class ErrorLogSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Log.e("ACNetwork", Log.getStackTraceString(e));
        handleError();
    }

    /**
     * Takes no argument, so the throwable itself is not passed on to subclasses.
     */
    public abstract void handleError();
}
