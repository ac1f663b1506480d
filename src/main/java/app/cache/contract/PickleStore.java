/*
 * Contract for a keyed object store: read by key and expected class, write, and remove.
 */
package app.cache.contract;

public interface PickleStore {
    Object get(String key, Class<?> cls);

    void remove(String key);

    void put(String key, Object value);
}
