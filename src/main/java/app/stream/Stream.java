/*
 * Defines the contract that the stream classes implement. It is an Iterable whose operations
 * either return a Stream for further chaining or produce a result: a value, a List, a Set, a
 * count, a boolean or an Optional. Because it extends Iterable, an enhanced for loop can walk any
 * implementation through its iterator().
 */
package app.stream;

import java.util.Comparator;
import java.util.List;
import java.util.Set;

import app.util.function.BiConsumer;
import app.util.function.BinaryOperator;
import app.util.function.Collector;
import app.util.function.Consumer;
import app.util.function.Function;
import app.util.function.Optional;
import app.util.function.Predicate;

public interface Stream<T> extends Iterable<T> {

    /**
     * Interface fields are implicitly public static final, so this is one Object shared by every
     * implementation, and under Object.equals it is equal only to itself.
     */
    Object sentinel = new Object();

    Set<T> toSet();

    List<T> toList();

    T reduce(T identity, BinaryOperator<T> operator);

    <R> R collect(Collector<R> collector, BiConsumer<R, ? super T> accumulator);

    /**
     * Accepts any Iterable of T or a subtype of T, not only another Stream.
     */
    Stream<T> concat(Iterable<? extends T> that);

    Stream<T> filter(Predicate<? super T> predicate);

    Stream<T> peek(Consumer<? super T> consumer);

    <R> Stream<R> map(Function<? super T, ? extends R> mapper);

    <R> Stream<R> flatMap(Function<? super T, ? extends Iterable<? extends R>> mapper);

    void forEach(Consumer<? super T> consumer);

    boolean anyMatch(Predicate<? super T> predicate);

    boolean noneMatch(Predicate<? super T> predicate);

    long count();

    boolean allMatch(Predicate<? super T> predicate);

    Stream<T> distinct();

    Optional<T> findFirst();

    Stream<T> limit(long maxSize);

    Optional<T> max(Comparator<? super T> comparator);

    Optional<T> min(Comparator<? super T> comparator);

    Stream<T> skip(long n);
}
