/*
 * Process-wide object store keyed by strings. Every operation locks on the map, so reads and
 * writes from different threads do not interleave.
 */
package app.util3;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import java.util.Map;

public class GlobalStore {

    public static final ArrayMap<String, Object> store = new ArrayMap<>();

    public static void clear() {
        synchronized (store) {
            store.clear();
        }
    }

    public static void put(@NonNull final String key, @NonNull final Object object) {
        synchronized (store) {
            store.put(key, object);
        }
    }

    public static Map<String, Object> snapshot() {
        synchronized (store) {
            // Returns a copy, so callers can iterate it while others keep changing the store.
            return new ArrayMap<>(store);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T remove(@NonNull final String key, final T defaultValue) {
        synchronized (store) {
            if (!store.containsKey(key)) {
                return defaultValue;
            }
            Object r = store.remove(key);
            // A stored null also yields defaultValue. The cast is unchecked, so a wrong T fails
            // only where the caller uses the result.
            return r != null ? (T) r : defaultValue;
        }
    }

    public static int size() {
        synchronized (store) {
            return store.size();
        }
    }
}
