/*
 * Builds a BiConsumer that runs two others in sequence. Its own andThen wraps it again, so
 * andThen(andThen(a, b), c) runs a, b, then c.
 */
package app.util.function;

/**
 * The chaining behind BiConsumer's andThen.
 */
public final class BiConsumers {

    private BiConsumers() {
    }

    /** Runs first, then after, on the same two values. */
    public static <T, U> BiConsumer<T, U> andThen(final BiConsumer<? super T, ? super U> first,
            final BiConsumer<? super T, ? super U> after) {
        return new BiConsumer<T, U>() {
            @Override
            public void accept(T t, U u) {
                // If first throws, after does not run.
                first.accept(t, u);
                after.accept(t, u);
            }

            @Override
            public BiConsumer<T, U> andThen(BiConsumer<? super T, ? super U> next) {
                return BiConsumers.andThen(this, next);
            }
        };
    }
}
