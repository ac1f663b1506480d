/*
 * A lock-free counter over 1 to 0x00FFFFFF that hands each caller the current value and advances
 * it, wrapping back to 1.
 */
package app.base.click;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Hands out view ids for views built in code, unique within the process and kept clear of the
 * aapt-generated ids (which start at 0x7f000000).
 */
public final class RequestIdGenerator {

    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private RequestIdGenerator() {
    }

    public static int nextId() {
        for (; ; ) {
            int result = NEXT_ID.get();
            int newValue = result + 1;
            // Wraps before reaching the 0x00FFFFFF range so ids never collide with resource ids.
            if (newValue > 0x00FFFFFF) {
                newValue = 1;
            }
            // If another thread moved the counter in between, the swap fails and the loop retries.
            // For example, at 0x00FFFFFF the call returns that value and stores 1.
            if (NEXT_ID.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }
}
