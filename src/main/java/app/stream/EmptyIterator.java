/*
 * Iterator with no elements: hasNext() always returns false and next() always throws
 * UnsupportedOperationException.
 */
package app.stream;

import java.util.Iterator;

public final class EmptyIterator implements Iterator {
    @Override
    public Object next() {
        throw new UnsupportedOperationException("Empty Iterator has no value");
    }

    @Override
    public boolean hasNext() {
        return false;
    }
}
