/*
 * Double-checked lazy holder: the first get() runs create() under this object's lock and publishes
 * the result via the volatile field. Later reads skip the lock, and a null result means create()
 * runs again.
 */
package com.obronix.common.baselibcomponent.util;

/**
 * Lazily created shared instance: {@link #create()} runs once, on the first {@link #get()}.
 */
public abstract class Singleton<T> {

    private volatile T instance;

    public abstract T create();

    public final T get() {
        T current = instance;
        if (current == null) {
            synchronized (this) {
                current = instance;
                if (current == null) {
                    current = create();
                    instance = current;
                }
            }
        }
        return current;
    }
}
