/*
 * Static helpers for null-tolerant emptiness checks, building ordered read-only maps from pairs,
 * and mapping lists element by element.
 */
package app.prefs;

import android.util.Pair;

import com.google.gson.internal.$Gson$Preconditions;

import androidx.annotation.NonNull;
import app.function.Mapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CollectionUtils {

  public CollectionUtils() {
    // Any instantiation throws, so the class serves only as a holder of static methods.
    throw new AssertionError();
  }

  public static <V> boolean isEmpty(Collection<V> collection) {
    return collection == null || collection.isEmpty();
  }

  @SafeVarargs
  public static <K, V> Map<K, V> toMap(@NonNull Pair<K, V>... pairs) {
    // LinkedHashMap keeps argument order; with a duplicate key the later value wins but the key
    // keeps its first position.
    Map<K, V> map = new LinkedHashMap<>();
    for (Pair<K, V> entry : pairs) {
      $Gson$Preconditions.checkNotNull(entry.first);
      map.put(entry.first, entry.second);
    }

    // Callers get a read-only view; put on it throws UnsupportedOperationException.
    return Collections.unmodifiableMap(map);
  }

  public static <K, V> Pair<K, V> pairOf(@NonNull K key, V value) {
    $Gson$Preconditions.checkNotNull(key);
    return Pair.create(key, value);
  }

  public static <F, T> List<T> transform(@NonNull List<F> src, Mapper<? super F, T> func) {
    List<T> list = new ArrayList<>(src.size());
    for (F f : src) {
      list.add(func.call(f));
    }
    return list;
  }

}
