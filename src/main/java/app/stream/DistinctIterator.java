/*
 * Yields each element of source the first time it appears and drops repeats, using seen to
 * remember what has already passed. hasNext() does the advancing and stores the element in
 * current, so every next() must follow exactly one hasNext() call.
 */
package app.stream;

import java.util.Iterator;
import java.util.Set;

public final class DistinctIterator implements Iterator {
    public final Set seen;
    public final Iterator source;
    public Object current;
    public DistinctIterator(final Iterator source, final Set seen) {
        this.source = source;
        this.seen = seen;
    }

    @Override
    public boolean hasNext() {
        while (source.hasNext()) {
            final Object next = source.next();

            // Set.add returns false for an element that is already present, so a source a, b, a
            // yields a, then b.
            if (seen.add(next)) {
                current = next;
                return true;
            }
        }

        return false;
    }

    @Override
    public Object next() {
        // Returns what the last hasNext() stored and does not advance.
        return current;
    }
}
