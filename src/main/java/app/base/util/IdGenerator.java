/*
 * Builds an id string from the current time in milliseconds followed by eight random digits.
 */
package app.base.util;

public class IdGenerator {
    public static final long RANDOM_BASE = 100000000;
    public static byte[] SYNC_LOCK = new byte[0];

    public static String generateUniqueId() {
        long random;

        synchronized (SYNC_LOCK) {
            // (r + 1) * 100000000 lies in 100000000..199999999.
            random = (long) ((Math.random() + 1) * RANDOM_BASE);
        }
        // Dropping the leading "1" always leaves eight digits with zeros kept: r = 0.05 gives
        // 105000000 and then "05000000".
        return System.currentTimeMillis() + String.valueOf(random).substring(1);
    }
}
