/*
 * A single method, get(), so a lambda or method reference can implement it.
 */
package app.util3.function;

/**
 * Supplies a value on each call to {@link #get()}.
 */
public interface Supplier<T> {
    T get();
}
