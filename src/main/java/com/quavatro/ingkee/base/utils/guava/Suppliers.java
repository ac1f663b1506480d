/*
 * Each wrapper keeps the delegate and forwards to it. memoize guards a single call with
 * double-checked locking, while synchronizedSupplier locks every call on the wrapper.
 */
package com.quavatro.ingkee.base.utils.guava;

import app.util3.function.Supplier;

/**
 * Wrappers around a {@link Supplier}: one that computes its value once and keeps it, and one whose
 * calls are serialized.
 */
public final class Suppliers {

    private Suppliers() {
    }

    public static <T> Supplier<T> memoize(final Supplier<T> delegate) {
        return new Supplier<T>() {
            private volatile boolean initialized;
            private T value;

            @Override
            public T get() {
                // The volatile flag is written after value, so a reader that sees true also sees
                // value without taking the lock. If the delegate throws, the flag stays false and
                // the delegate is called again next time. A null result is kept like any other.
                if (!initialized) {
                    synchronized (this) {
                        if (!initialized) {
                            value = delegate.get();
                            initialized = true;
                        }
                    }
                }
                return value;
            }
        };
    }

    /**
     * Each get holds this wrapper's lock, so calls reach the delegate one at a time.
     */
    public static <T> Supplier<T> synchronizedSupplier(final Supplier<T> delegate) {
        return new Supplier<T>() {
            @Override
            public synchronized T get() {
                return delegate.get();
            }
        };
    }
}
