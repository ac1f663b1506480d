package app.util.function;

import app.util3.function.Supplier;

/**
 * Supplies the fresh container a stream's collect fills through its accumulator.
 */
public interface Collector<R> extends Supplier<R> {
}
