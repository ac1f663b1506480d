/*
 * Turns each retry number into a one-shot timer whose delay in milliseconds comes from the
 * listener's getTimeout. The timer's emission is what makes retryWhen resubscribe.
 */
package app.net.http2;

import java.util.concurrent.TimeUnit;

import rx.Observable;

/**
 * 按重试次数返回延迟重试的计时器
 */
public class RetryDelayFunc implements rx.functions.Func1<Integer, Observable<Long>> {

    public final RetryHandler handler;

    public RetryDelayFunc(RetryHandler handler) {
        this.handler = handler;
    }

    @Override
    public Observable<Long> call(Integer retryCount) {
        return Observable.timer(HttpCallBuilder.getListener(handler.builder)
                .getTimeout(retryCount), TimeUnit.MILLISECONDS);
    }

}
