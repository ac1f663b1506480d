/*
 * Drops the first skipCount elements of source and does the dropping inside hasNext(). The skipped
 * counter records how many have been dropped, so later hasNext() calls do not skip again.
 */
package app.stream;

import java.util.Iterator;

public final class SkipIterator implements Iterator {
    public final long skipCount;
    public final Iterator source;

    public int skipped;

    public SkipIterator(final long skipCount, final Iterator source) {
        this.skipCount = skipCount;
        this.source = source;
        this.skipped = 0;
    }

    @Override
    public boolean hasNext() {
        // hasNext() must be called before the first next(), because next() alone never skips. With
        // skipCount 2 and a source of a, b, c, the first hasNext() reads a and b and returns true,
        // and next() then returns c.
        while (skipped < skipCount && source.hasNext()) {
            source.next();
            skipped += 1;
        }

        return source.hasNext();
    }

    @Override
    public Object next() {
        return source.next();
    }
}
