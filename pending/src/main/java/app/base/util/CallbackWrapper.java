package app.base.util;

public final class CallbackWrapper implements q.d.b_2<String> {
    public final q.d.b_2 callback;

    public CallbackWrapper(final q.d.b_2 callback) {
        this.callback = callback;
    }

    @Override
    public void call(String md5) {
        callback.call(md5);
    }
}
