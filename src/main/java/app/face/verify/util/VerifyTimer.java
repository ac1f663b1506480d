/*
 * Measures time with elapsedRealtime, which keeps counting in deep sleep and ignores wall-clock
 * changes. Before any start(), it measures from when the class loaded. A start at 10,000 ms read
 * at 13,500 ms gives 3,500.
 */
package app.face.verify.util;

import android.os.SystemClock;

/**
 * The verification's clock: when the current attempt started (each new attempt restarts it) and
 * how long it has run.
 */
public class VerifyTimer {

    private static volatile long startTime = SystemClock.elapsedRealtime();

    public static void start() {
        startTime = SystemClock.elapsedRealtime();
    }

    public static long elapsed() {
        return SystemClock.elapsedRealtime() - startTime;
    }
}
