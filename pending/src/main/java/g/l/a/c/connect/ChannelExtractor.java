package g.l.a.c.connect;

import j.a.c.N;

import t.a.a.w;
import t.a.a.x;

public final class ChannelExtractor implements x {
    public static final ChannelExtractor INSTANCE = new ChannelExtractor();

    private ChannelExtractor() {
    }

    @Override
    public x a(x other) {
        return w.a(this, other);
    }

    @Override
    public final Object apply(Object value) {
        return ((N) value).N();
    }

    @Override
    public x b(x other) {
        return w.b(this, other);
    }
}
