/*
 * Two-to-one combiner over a single type, with no default methods.
 */
package app.util.function;

/**
 * Combines two values of one type into a third of that type (the step of Streams.reduce).
 */
public interface BinaryOperator<T> {
    T apply(T left, T right);
}
