package app.net.http2;

public class RetryFunc implements q.d.B<Throwable, Integer, Integer> {

    public final RetryHandler handler;

    public RetryFunc(RetryHandler handler) {
        this.handler = handler;
    }

    /**
     * Zips each error with an attempt number and ignores the error itself.
     */
    @Override
    public Integer a(Throwable throwable, Integer integer) {
        return integer;
    }
}
