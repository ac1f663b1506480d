/*
 * Passes the elements of source through unchanged while handing each one to consumer at the moment
 * next() returns it. hasNext() only asks source, so elements that are never fetched with next()
 * never reach the consumer.
 */
package app.stream;

import java.util.Iterator;

import app.util.function.Consumer;

public final class PeekIterator implements Iterator {
    public final Iterator source;
    public final Consumer consumer;
    public PeekIterator(final Iterator source, final Consumer consumer) {
        this.source = source;
        this.consumer = consumer;
    }

    @Override
    public boolean hasNext() {
        return source.hasNext();
    }

    @Override
    public Object next() {
        final Object next = source.next();

        // Runs before the return. If the consumer throws, the caller never receives this element,
        // although it has already been taken from source.
        consumer.accept(next);

        return next;
    }
}
