/*
 * Test contract whose and, or and negate are left to implementers; Predicates.Combined supplies
 * them for derived tests.
 */
package app.util.function;

/**
 * A test on one value; and, or and negate combine tests (Predicates holds their work).
 */
public interface Predicate<T> {
    boolean test(T value);

    Predicate<T> and(Predicate<? super T> other);

    Predicate<T> or(Predicate<? super T> other);

    Predicate<T> negate();
}
