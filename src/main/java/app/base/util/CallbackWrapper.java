/*
 * Adapts an untyped Action1 into an Action1 of String, passing each string it receives unchanged
 * to the wrapped callback.
 */
package app.base.util;

public final class CallbackWrapper implements rx.functions.Action1<String> {
    public final rx.functions.Action1 callback;

    public CallbackWrapper(final rx.functions.Action1 callback) {
        this.callback = callback;
    }

    @Override
    public void call(String md5) {
        callback.call(md5);
    }
}
