package app.net.http2;

import rx.exceptions.Exceptions;

public class RetryFunc implements rx.functions.Func2<Throwable, Integer, Integer> {

    public final RetryHandler handler;

    public RetryFunc(RetryHandler handler) {
        this.handler = handler;
    }

    /**
     * Zips each error with an attempt number; an error past the listener's limit is thrown on.
     */
    @Override
    public Integer call(Throwable throwable, Integer integer) {
        if (integer > HttpCallBuilder.getListener(handler.builder).getLimit()) {
            throw Exceptions.propagate(throwable);
        }
        return integer;
    }
}
