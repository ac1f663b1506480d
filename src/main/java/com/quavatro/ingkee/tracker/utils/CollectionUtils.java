/*
 * Static helpers for null-safe emptiness checks and for building ordered, read-only maps from
 * Pairs.
 */
package com.quavatro.ingkee.tracker.utils;

import android.util.Pair;

import androidx.annotation.NonNull;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class CollectionUtils {

    /**
     * The constructor is public but always throws, so any attempt to instantiate the class fails.
     */
    public CollectionUtils() {
        // no instance
        throw new AssertionError();
    }


    /**
     * return whether the collection is null or empty.
     */
    public static <V> boolean isEmpty(Collection<V> collection) {
        return collection == null || collection.isEmpty();
    }


    public static <K, V> Pair<K, V> pair(@NonNull K k, V v) {
        return Pair.create(k, v);
    }

    @SafeVarargs
    public static <K, V> Map<K, V> dict(@NonNull Pair<K, V>... pairs) {
        // LinkedHashMap keeps the arguments in order, and a repeated key keeps its first position
        // but takes the last value, so dict(pair(a,1), pair(b,2), pair(a,3)) yields {a=3, b=2}.
        Map<K, V> map = new LinkedHashMap<K, V>();
        for (Pair<K, V> pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return Collections.unmodifiableMap(map);
    }
}
