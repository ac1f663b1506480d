/*
 * Implements PickleStore by passing each call straight to PickleHelper's static methods, so it
 * keeps their empty-key, null-value and exception handling.
 */
package app.cache.impl;

import app.cache.contract.PickleStore;

public class DefaultPickleStore implements PickleStore {

    @Override
    public Object get(String key, Class<?> cls) {
        return PickleHelper.get(key, cls);
    }

    @Override
    public void remove(String key) {
        PickleHelper.remove(key);
    }

    @Override
    public void put(String key, Object value) {
        PickleHelper.put(key, value);
    }
}
