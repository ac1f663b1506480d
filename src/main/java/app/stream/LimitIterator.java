package app.stream;

import java.util.Iterator;

import app.util3.base.Checks;

/**
 * hasNext() counts the calls that find a source element and stops once limit calls have gone by.
 */
public final class LimitIterator implements Iterator {
    public final long limit;
    public final Iterator source;
    public int count;
    public Object lastValue;

    public LimitIterator(final Iterator source, final long limit) {
        this.source = source;
        this.limit = limit;
        this.count = 0;
    }

    @Override
    public boolean hasNext() {
        // Short-circuit order matters: count only grows while the source still has elements. With
        // limit 2, the first two calls pass and the third fails.
        return source.hasNext() && count++ < limit;
    }

    @Override
    public Object next() {
        Checks.check(count <= limit);
        return source.next();
    }
}
