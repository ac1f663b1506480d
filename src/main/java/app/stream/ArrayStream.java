/*
 * Wraps an object array as a Stream in which every operation, intermediate or terminal, is handed
 * to the matching static helper in Streams with this stream as its first argument. The elements
 * live only in the private array, and the class's own code reaches them only through iterator(),
 * which passes that array to Streams.arrayIterator on every call. The constructor keeps the
 * caller's array reference rather than a copy, so writes the caller makes to the array before
 * iterator() is called are seen by the helpers.
 */
package app.stream;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.util.function.BiConsumer;
import app.util.function.BinaryOperator;
import app.util.function.Collector;
import app.util.function.Consumer;
import app.util.function.Function;
import app.util.function.Optional;
import app.util.function.Predicate;

public final class ArrayStream implements Stream {
    /**
     * Held by reference and never replaced; the constructor does not reject null.
     */
    private final Object[] elements;

    public ArrayStream(final Object[] elements) {
        this.elements = elements;
    }

    /**
     * Like every method below except iterator(), this only forwards the stream to Streams, so the
     * result for any input, empty included, is decided there.
     */
    @Override
    public Set toSet() {
        return Streams.toSet(this);
    }

    @Override
    public List toList() {
        return Streams.toList(this);
    }

    @Override
    public Object reduce(final Object identity, final BinaryOperator binaryOperator) {
        return Streams.reduce(this, identity, binaryOperator);
    }

    @Override
    public Object collect(final Collector collector, final BiConsumer accumulator) {
        return Streams.collect(this, collector, accumulator);
    }

    @Override
    public Stream concat(final Iterable that) {
        return Streams.concat(this, that);
    }

    @Override
    public Stream filter(final Predicate predicate) {
        return Streams.filter(this, predicate);
    }

    @Override
    public Stream peek(final Consumer consumer) {
        return Streams.peek(this, consumer);
    }

    @Override
    public Stream map(final Function function) {
        return Streams.map(this, function);
    }

    @Override
    public Stream flatMap(final Function mapper) {
        return Streams.flatMap(this, mapper);
    }

    @Override
    public void forEach(final Consumer consumer) {
        Streams.forEach(this, consumer);
    }

    @Override
    public boolean anyMatch(final Predicate predicate) {
        return Streams.anyMatch(this, predicate);
    }

    @Override
    public boolean noneMatch(final Predicate predicate) {
        return Streams.noneMatch(this, predicate);
    }

    @Override
    public long count() {
        return Streams.count(this);
    }

    @Override
    public boolean allMatch(final Predicate predicate) {
        return Streams.allMatch(this, predicate);
    }

    @Override
    public Stream distinct() {
        return Streams.distinct(this);
    }

    @Override
    public Optional findFirst() {
        return Streams.findFirst(this);
    }

    @Override
    public final Iterator iterator() {
        // The same array object goes to Streams.arrayIterator on each call, and this is the one
        // point where this class's elements enter the helper code.
        return Streams.arrayIterator(elements);
    }

    @Override
    public Stream limit(final long maxSize) {
        return Streams.limit(this, maxSize);
    }

    @Override
    public Optional max(final Comparator comparator) {
        return Streams.max(this, comparator);
    }

    @Override
    public Optional min(final Comparator comparator) {
        return Streams.min(this, comparator);
    }

    @Override
    public Stream skip(final long n) {
        return Streams.skip(this, n);
    }
}
