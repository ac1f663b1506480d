package app.util.function;

/**
 * A Function from a type to itself (the step from one element to the next of Streams.iterate).
 */
public interface UnaryOperator<T> extends Function<T, T> {
}
