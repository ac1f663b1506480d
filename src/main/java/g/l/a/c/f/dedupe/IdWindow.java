/*
 * Remembers up to capacity of the largest ids marked, in descending order, so repeats can be
 * detected and the highest id read back.
 */
package g.l.a.c.f.dedupe;

import androidx.annotation.VisibleForTesting;

import app.util.CommonUtils;

import java.util.Collections;
import java.util.SortedSet;
import java.util.TreeSet;

import java.util.Optional;

public class IdWindow {

	@VisibleForTesting
	public final SortedSet<Long> recentIds;
	public final int capacity;

	public IdWindow(int capacity) {
		// Descending order makes first() the largest id and last() the smallest.
		recentIds = new TreeSet<>(Collections.<Long>reverseOrder());
		CommonUtils.checkState(capacity > 0);
		this.capacity = capacity;
	}

	public synchronized boolean markSeen(final long id) {
		if (recentIds.contains(id)) {
			return true;
		} else {
			recentIds.add(id);
			// Example: capacity 3 holding 9, 7 and 5; marking 8 briefly makes four, so 5 is
			// evicted.
			if (recentIds.size() > capacity) {
				Long last = recentIds.last();
				recentIds.remove(last);
			}

			return false;
		}
	}

	public synchronized Optional<Long> latestId() {
		if (recentIds.isEmpty()) {
			return Optional.empty();
		}
		return Optional.of(recentIds.first());
	}
}
