/*
 * Single-method mapping contract with no compose or andThen helpers.
 */
package app.util.function;

/**
 * Maps one value to another.
 */
public interface Function<T, R> {
    R apply(T value);
}
