/*
 * Keeps an Iterator paired with a Predicate and exposes them as a Stream. Every operation hands
 * this object to a static helper in Streams. Only iterator() reads the two fields, building a
 * wrapper with Streams.filterIterator. Chained calls such as filter or map take this stream itself
 * as their source, so a pipeline is a chain of wrappers over one underlying Iterator.
 */
package app.stream;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.util.function.BiConsumer;
import app.util.function.BinaryOperator;
import app.util.function.Function;
import app.util.function.Consumer;
import app.util.function.Optional;
import app.util.function.Predicate;
import app.util.function.Collector;

public final class FilterStream implements Stream {
    /**
     * Every call to iterator() uses this same object, and a java.util.Iterator cannot be rewound,
     * so elements taken by one traversal are not there for the next.
     */
    private final Iterator iterator;
    private final Predicate predicate;

    public FilterStream(Iterator iterator, Predicate predicate) {
        this.iterator = iterator;
        this.predicate = predicate;
    }

    @Override
    public Set toSet() {
        return Streams.toSet(this);
    }

    @Override
    public List toList() {
        return Streams.toList(this);
    }

    @Override
    public Object reduce(Object identity, BinaryOperator operator) {
        return Streams.reduce(this, identity, operator);
    }

    @Override
    public Object collect(Collector supplier, BiConsumer accumulator) {
        return Streams.collect(this, supplier, accumulator);
    }

    @Override
    public Stream concat(Iterable iterable) {
        return Streams.concat(this, iterable);
    }

    @Override
    public Stream filter(Predicate predicate) {
        // The parameter shadows the field of the same name. The new test goes to Streams.filter
        // with this stream as its source, and the stored predicate still applies through
        // iterator().
        return Streams.filter(this, predicate);
    }

    @Override
    public Stream peek(Consumer consumer) {
        return Streams.peek(this, consumer);
    }

    @Override
    public Stream map(Function function) {
        return Streams.map(this, function);
    }

    @Override
    public Stream flatMap(Function function) {
        return Streams.flatMap(this, function);
    }

    @Override
    public void forEach(Consumer consumer) {
        Streams.forEach(this, consumer);
    }

    @Override
    public boolean anyMatch(Predicate predicate) {
        return Streams.anyMatch(this, predicate);
    }

    @Override
    public boolean noneMatch(Predicate predicate) {
        return Streams.noneMatch(this, predicate);
    }

    @Override
    public long count() {
        return Streams.count(this);
    }

    @Override
    public boolean allMatch(Predicate predicate) {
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
        // This is the one place the fields are read; each call wraps the same stored Iterator and
        // predicate.
        return Streams.filterIterator(iterator, predicate);
    }

    @Override
    public Stream limit(long maxSize) {
        return Streams.limit(this, maxSize);
    }

    @Override
    public Optional max(Comparator comparator) {
        return Streams.max(this, comparator);
    }

    @Override
    public Optional min(Comparator comparator) {
        return Streams.min(this, comparator);
    }

    @Override
    public Stream skip(long n) {
        return Streams.skip(this, n);
    }
}
