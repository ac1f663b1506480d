package app.stream;

import java.util.Iterator;

import app.util3.base.Checks;

/**
 * next() counts the elements it returns and hasNext() stops once limit elements have gone by.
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
        // count only grows in next(), so repeated calls here do not use up the limit. With
        // limit 2, the first two elements pass and the third fails.
        return source.hasNext() && count < limit;
    }

    @Override
    public Object next() {
        Checks.check(count < limit);
        count++;
        return source.next();
    }
}
