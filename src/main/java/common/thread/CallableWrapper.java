/*
 * Callable that forwards to its delegate. Any Exception is printed and turned into a null result,
 * so callers cannot tell failure apart from a genuine null.
 */
package common.thread;

import java.util.concurrent.Callable;

public final class CallableWrapper implements Callable {

    public final Callable delegate;

    public CallableWrapper(Callable delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object call() {
        try {
            return delegate.call();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
