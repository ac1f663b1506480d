/*
 * Flattens a source of elements: mapper turns each source element into an Iterable, and the
 * elements of those iterables are yielded one after another. Iterables that come back empty are
 * skipped. For source a, b, c with a mapped to 1, 2, b to nothing and c to 3, the output is 1, 2,
 * 3. hasNext() does all the advancing and stores the element in current, so each next() must
 * follow exactly one hasNext() call.
 */
package app.stream;

import java.util.Iterator;

import app.util.function.Function;

public final class FlatMapIterator implements Iterator {
    public Object current;
    /**
     * Stays null until the first non-empty mapped iterable is found; only non-empty inner
     * iterators are ever stored here.
     */
    public Iterator innerIterator;
    public final Iterator source;
    public final Function mapper;
    public FlatMapIterator(final Iterator source, final Function mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public boolean hasNext() {
        // Drains the current inner iterator before pulling anything more from source.
        if (innerIterator != null && innerIterator.hasNext()) {
            current = innerIterator.next();
            return true;
        }

        while (source.hasNext()) {
            final Object next = source.next();

            // mapper must return a non-null Iterable. Any other type fails at this cast, and null
            // fails when iterator() is called on it.
            @SuppressWarnings("unchecked") final Iterable<Object> mapped = (Iterable<Object>) mapper.apply(next);

            final Iterator<Object> innerIterator = mapped.iterator();

            // An empty mapped iterable is not stored, and the loop moves on to the next source
            // element.
            if (innerIterator.hasNext()) {
                this.innerIterator = innerIterator;

                final Object nextInner = innerIterator.next();

                current = nextInner;

                return true;
            }
        }

        return false;
    }

    @Override
    public Object next() {
        // Returns the element stored by the last hasNext(); it does not advance.
        return current;
    }
}
