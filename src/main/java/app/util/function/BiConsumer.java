/*
 * Two-argument action; implementations supply andThen themselves, and BiConsumers gives one that
 * keeps chaining.
 */
package app.util.function;

/**
 * Takes two values and returns nothing; andThen runs a second one after it (BiConsumers holds the
 * work).
 */
public interface BiConsumer<T, U> {
    void accept(T t, U u);

    BiConsumer<T, U> andThen(BiConsumer<? super T, ? super U> after);
}
