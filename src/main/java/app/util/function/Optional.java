/*
 * Holder for zero or one value, with null standing for absence; all empty results share the one
 * EMPTY instance.
 */
package app.util.function;

import java.util.NoSuchElementException;

/**
 * The result of a stream's findFirst, max or min: one value, or none when the stream was empty.
 */
public final class Optional<T> {
    private static final Optional<?> EMPTY = new Optional<>(null);

    private final T value;

    private Optional(T value) {
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    public static <T> Optional<T> empty() {
        // The unchecked cast is harmless because EMPTY holds no value of any type.
        return (Optional<T>) EMPTY;
    }

    /** A present value; null is refused. */
    public static <T> Optional<T> of(T value) {
        // Refusing null keeps isPresent true for every value made here.
        if (value == null) {
            throw new NullPointerException();
        }
        return new Optional<>(value);
    }

    public boolean isPresent() {
        return value != null;
    }

    /** The value; throws when there is none. */
    public T get() {
        if (value == null) {
            throw new NoSuchElementException("No value present");
        }
        return value;
    }
}
