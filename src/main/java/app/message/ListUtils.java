/*
 * Null-safe emptiness check and in-place removal of nulls from a list.
 */
package app.message;

import java.util.ArrayList;
import java.util.List;

public class ListUtils {
	
	/**
	 * True for a null or empty collection.
	 */
	public static boolean isEmpty(java.util.Collection<?> collection) {
		return collection == null || collection.isEmpty();
	}

	public static <V> List<V> removeNulls(List<V> dataSet) {
		// removeAll with a one-null list deletes every null element; the caller's list itself is
		// changed and returned.
		List<V> nulls = new ArrayList<>();
		nulls.add(null);
		dataSet.removeAll(nulls);
		return dataSet;
	}
}
