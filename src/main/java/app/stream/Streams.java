/*
 * Static implementations called by the Stream classes. Each terminal method drains one iterator
 * taken from the given stream. Each intermediate method returns a new stream class built around a
 * fresh iterator. The factory methods below build the private iterators that those classes
 * traverse. Where skipping is needed, the iterators do their reading in hasNext() and only hand
 * out the held element in next(). All traversal state lives inside the iterators; this class keeps
 * none.
 */
package app.stream;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

import app.util.function.BiConsumer;
import app.util.function.BinaryOperator;
import app.util.function.Collector;
import app.util.function.Consumer;
import app.util.function.Function;
import app.util.function.Optional;
import app.util.function.Predicate;
import app.util.function.UnaryOperator;

/**
 * The work behind every Stream class: the terminal operations walk stream.iterator() once, and the
 * intermediate ones wrap that iterator in the stream class of the operation, so nothing is read
 * before a terminal operation asks. The library's iterators expect one hasNext() before each
 * next(), and every loop here keeps to that.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class Streams {

    private Streams() {
    }

    // Terminal operations

    /** The elements in encounter order, each once. */
    public static Set toSet(final Stream stream) {
        // LinkedHashSet keeps the encounter order and ignores later duplicates, so [b, a, b] gives
        // {b, a}.
        final Set set = new LinkedHashSet();
        for (final Iterator it = stream.iterator(); it.hasNext(); ) {
            set.add(it.next());
        }
        return set;
    }

    public static List toList(final Stream stream) {
        // Each call builds a fresh ArrayList as the container passed to collect.
        return (List) collect(stream, ArrayList::new, ListAccumulator.ACCUMULATOR);
    }

    /** Folds the elements from the left, starting at identity; an empty stream gives identity. */
    public static Object reduce(final Stream stream, final Object identity, final BinaryOperator operator) {
        // For identity 0 and addition, [1, 2, 3] gives ((0+1)+2)+3 = 6. With subtraction the same
        // input gives -6, so the operator's argument order matters.
        Object result = identity;
        for (final Iterator it = stream.iterator(); it.hasNext(); ) {
            result = operator.apply(result, it.next());
        }
        return result;
    }

    /** Hands every element to accumulator with one container that collector supplies. */
    public static Object collect(final Stream stream, final Collector collector, final BiConsumer accumulator) {
        // get() is called exactly once per collect. The container is returned as it is, even when
        // the stream is empty.
        final Object container = collector.get();
        for (final Iterator it = stream.iterator(); it.hasNext(); ) {
            accumulator.accept(container, it.next());
        }
        return container;
    }

    public static void forEach(final Stream stream, final Consumer consumer) {
        for (final Iterator it = stream.iterator(); it.hasNext(); ) {
            consumer.accept(it.next());
        }
    }

    /** Stops at the first element that passes. */
    public static boolean anyMatch(final Stream stream, final Predicate predicate) {
        for (final Iterator it = stream.iterator(); it.hasNext(); ) {
            if (predicate.test(it.next())) {
                return true;
            }
        }
        return false;
    }

    // An empty stream gives true, because anyMatch finds nothing.
    public static boolean noneMatch(final Stream stream, final Predicate predicate) {
        return !anyMatch(stream, predicate);
    }

    /** Stops at the first element that fails; an empty stream gives true. */
    public static boolean allMatch(final Stream stream, final Predicate predicate) {
        for (final Iterator it = stream.iterator(); it.hasNext(); ) {
            if (!predicate.test(it.next())) {
                return false;
            }
        }
        return true;
    }

    public static long count(final Stream stream) {
        // Every element is pulled with next(), so map functions and peek consumers upstream still
        // run once per element. The long count also covers more than Integer.MAX_VALUE elements.
        long count = 0;
        for (final Iterator it = stream.iterator(); it.hasNext(); ) {
            it.next();
            count++;
        }
        return count;
    }

    /** The first element, or empty for an empty stream (a null first element throws). */
    public static Optional findFirst(final Stream stream) {
        // Only the first element is read, and the rest of the source is never touched.
        final Iterator it = stream.iterator();
        return it.hasNext() ? Optional.of(it.next()) : Optional.empty();
    }

    /** The greatest element by comparator; of equal ones the first met wins. */
    public static Optional max(final Stream stream, final Comparator comparator) {
        // The sentinel marks that nothing has been seen yet and is compared by identity, so the
        // first element met always becomes the starting best.
        Object best = Stream.sentinel;
        for (final Iterator it = stream.iterator(); it.hasNext(); ) {
            final Object next = it.next();
            // The comparison is strict, so an equal later element does not replace the best. For
            // values 2, 7, 7', the 7 replaces the 2, and 7' compares as 0 and is kept out.
            if (best == Stream.sentinel || comparator.compare(next, best) > 0) {
                best = next;
            }
        }
        return best == Stream.sentinel ? Optional.empty() : Optional.of(best);
    }

    /** The least element by comparator; of equal ones the first met wins. */
    public static Optional min(final Stream stream, final Comparator comparator) {
        Object best = Stream.sentinel;
        for (final Iterator it = stream.iterator(); it.hasNext(); ) {
            final Object next = it.next();
            // This mirrors max with a strict < 0, so for 4, 1, 1' the result is the first 1.
            if (best == Stream.sentinel || comparator.compare(next, best) < 0) {
                best = next;
            }
        }
        return best == Stream.sentinel ? Optional.empty() : Optional.of(best);
    }

    // Intermediate operations: each wraps one fresh iterator of the stream

    public static Stream concat(final Stream stream, final Iterable that) {
        // Both iterators are obtained now, when concat is called. The second one is read only
        // after the first has run out.
        return new ConcatStream(new Iterator[] {stream.iterator(), that.iterator()});
    }

    public static Stream filter(final Stream stream, final Predicate predicate) {
        return new FilterStream(stream.iterator(), predicate);
    }

    public static Stream peek(final Stream stream, final Consumer consumer) {
        return new IteratorConsumerStream(stream.iterator(), consumer);
    }

    public static Stream map(final Stream stream, final Function function) {
        return new IteratorMapStream(stream.iterator(), function);
    }

    public static Stream flatMap(final Stream stream, final Function mapper) {
        return new IteratorFlatMapStream(stream.iterator(), mapper);
    }

    /** Keeps the first of equal elements (by equals and hashCode). */
    public static Stream distinct(final Stream stream) {
        // Each call gets its own HashSet, which keeps every distinct element seen, so memory grows
        // with the number of distinct elements read.
        return new DistinctIteratorStream(stream.iterator(), new HashSet());
    }

    public static Stream limit(final Stream stream, final long maxSize) {
        // The size comes first here and the iterator second, which is the opposite order to
        // countedIterator's LimitIterator.
        return new LongIteratorStream(maxSize, stream.iterator());
    }

    public static Stream skip(final Stream stream, final long n) {
        return new IteratorStream(new SkipIterator(n, stream.iterator()));
    }

    // The iterators the stream classes traverse

    public static Iterator arrayIterator(final Object[] elements) {
        return new ArrayIterator(elements);
    }

    public static Iterator emptyIterator() {
        return new EmptyIterator();
    }

    /** The stored iterator itself: what one traversal takes is gone for the next. */
    public static Iterator iteratorOf(final Iterator iterator) {
        return iterator;
    }

    public static Iterator concatIterator(final Iterator[] iterators) {
        return new ConcatIterator(iterators);
    }

    public static Iterator filterIterator(final Iterator iterator, final Predicate predicate) {
        return new FilterIterator(iterator, predicate);
    }

    public static Iterator mapIterator(final Iterator iterator, final Function function) {
        return new MapIterator(iterator, function);
    }

    public static Iterator peek(final Iterator source, final Consumer consumer) {
        return new PeekIterator(source, consumer);
    }

    public static Iterator flatMap(final Iterator source, final Function mapper) {
        return new FlatMapIterator(source, mapper);
    }

    public static Iterator distinct(final Iterator source, final Set seen) {
        return new DistinctIterator(source, seen);
    }

    /** At most count elements of iterator. */
    public static Iterator countedIterator(final long count, final Iterator iterator) {
        // The arguments are passed to LimitIterator in the reverse order.
        return new LimitIterator(iterator, count);
    }

    /** The ints from start up to end, end excluded; none when start is not below end. */
    public static Iterator rangeIterator(final int start, final int end) {
        return new RangeIterator(start, end);
    }

    /** seed, then nextOperator of each element before: it never ends. */
    public static Iterator iterate(final Object seed, final UnaryOperator nextOperator) {
        return new IterateIterator(seed, nextOperator);
    }

    /** Reads each iterator to its end, then the next one. */
    private static final class ConcatIterator implements Iterator {
        private final Iterator[] iterators;
        private int index;

        ConcatIterator(final Iterator[] iterators) {
            this.iterators = iterators;
        }

        @Override
        public boolean hasNext() {
            // Exhausted iterators are passed over by moving index forward, so for [[], [x]]
            // hasNext moves to index 1 and answers true. An empty array answers false straight
            // away.
            while (index < iterators.length) {
                if (iterators[index].hasNext()) {
                    return true;
                }
                index++;
            }
            return false;
        }

        @Override
        public Object next() {
            // next() reads from the iterator that hasNext() left index on. Past the last iterator
            // it throws NoSuchElementException.
            if (index >= iterators.length) {
                throw new NoSuchElementException();
            }
            return iterators[index].next();
        }
    }

    /** Like DistinctIterator: hasNext() finds the next element that passes, next() returns it. */
    private static final class FilterIterator implements Iterator {
        private final Iterator source;
        private final Predicate predicate;
        /**
         * This holds the passing element that hasNext() found, until next() hands it out.
         */
        private Object current;

        FilterIterator(final Iterator source, final Predicate predicate) {
            this.source = source;
            this.predicate = predicate;
        }

        @Override
        public boolean hasNext() {
            // Each call reads ahead from source and overwrites current, which is why exactly one
            // hasNext() must come before each next(). For source [1, 2, 3, 4] and an even test,
            // the first call reads 1, which fails, then 2, which is stored.
            while (source.hasNext()) {
                final Object next = source.next();
                if (predicate.test(next)) {
                    current = next;
                    return true;
                }
            }
            return false;
        }

        @Override
        public Object next() {
            // It returns the stored element without checking anything, so it depends on hasNext()
            // having just answered true.
            return current;
        }
    }

    /** Applies function to each source element as next() hands it out. */
    private static final class MapIterator implements Iterator {
        private final Iterator source;
        private final Function function;

        MapIterator(final Iterator source, final Function function) {
            this.source = source;
            this.function = function;
        }

        @Override
        public boolean hasNext() {
            return source.hasNext();
        }

        @Override
        public Object next() {
            // The function runs only in next(), once for each element handed out, so an element
            // that is never taken is never mapped.
            return function.apply(source.next());
        }
    }

    private static final class RangeIterator implements Iterator {
        private final int end;
        private int next;

        RangeIterator(final int start, final int end) {
            this.next = start;
            this.end = end;
        }

        @Override
        public boolean hasNext() {
            // For start 2 and end 5, the values are 2, 3 and 4, and then hasNext() answers false
            // at 5.
            return next < end;
        }

        @Override
        public Object next() {
            if (next >= end) {
                throw new NoSuchElementException();
            }
            // The boxed value is returned and then incremented. Because next < end <=
            // Integer.MAX_VALUE before the increment, next never wraps around.
            return next++;
        }
    }

    private static final class IterateIterator implements Iterator {
        private final UnaryOperator nextOperator;
        private Object current;
        /**
         * started lets the first next() return the seed without applying the operator.
         */
        private boolean started;

        IterateIterator(final Object seed, final UnaryOperator nextOperator) {
            this.current = seed;
            this.nextOperator = nextOperator;
        }

        @Override
        public boolean hasNext() {
            // The iterator never ends, so only a terminal operation that stops early, such as
            // findFirst or anyMatch, or a limit, ends a traversal.
            return true;
        }

        @Override
        public Object next() {
            // The operator is applied only when a further element is asked for. For seed 1 and x
            // -> x * 2, the values are 1, 2, 4.
            if (started) {
                current = nextOperator.apply(current);
            }
            started = true;
            return current;
        }
    }
}
