package app.net.http2;

public class RetryFunc implements rx.functions.Func2<Throwable, Integer, Integer> {

    public final RetryHandler handler;

    public RetryFunc(RetryHandler handler) {
        this.handler = handler;
    }

    /**
     * Zips each error with an attempt number and ignores the error itself.
     */
    @Override
    public Integer call(Throwable throwable, Integer integer) {
        return integer;
    }
}
