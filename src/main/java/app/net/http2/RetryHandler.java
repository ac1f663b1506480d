package app.net.http2;

import rx.Observable;

/**
 * 重试
 */
public class RetryHandler implements rx.functions.Func1<Observable<? extends Throwable>, Observable<?>> {

    public final HttpCallBuilder builder;

    public RetryHandler(HttpCallBuilder builder) {
        this.builder = builder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Observable<?> call(Observable<? extends Throwable> nextObservable) {
        //判断是否可以重试
        if (HttpCallBuilder.isCanRetry(builder)) {
            if (HttpCallBuilder.getListener(builder) != null) {
                // Numbers the attempts from 1 to one past the listener's limit. The error that
                // comes past the limit ends the stream with that error.
                return nextObservable.zipWith(
                        Observable.range(1, HttpCallBuilder.getListener(builder).getLimit() + 1),
                        new RetryFunc(this))
                        .flatMap(new RetryDelayFunc(RetryHandler.this));
            }
        }
        //不能重试，按正常流程继续
        return nextObservable.flatMap(new rx.functions.Func1<Throwable, Observable<?>>() {
            @Override
            public Observable<?> call(Throwable throwable) {
                return Observable.error(throwable);
            }
        });
    }
}
