/*
 * Rate-limits repeated actions per object by recording, under the object's identity hash, when
 * each was last let through.
 */
package app.util.system;

import androidx.annotation.NonNull;
import androidx.annotation.IntRange;

import app.util3.AppEnv;

import app.util3.base.Checks;

import java.util.HashMap;
import java.util.Map;

public class ThrottleGuard {

    public static final Map<Integer, Long> lastTimes = new HashMap<Integer, Long>();

    /**
     * 如果被限制临界时间内打开过，则返回true
     */
    public static boolean checkThrottled(@IntRange(from = 1L) long throttleTime, @NonNull Object uniqueKey) {
        if (AppEnv.isDebuggable()) {
            Checks.checkArgument(!(uniqueKey instanceof Long));
            Checks.checkArgument(!(uniqueKey instanceof Integer));
        }
        long currentTime = System.currentTimeMillis();
        final int key = identityKey(uniqueKey);
        long lastTime = lastTimes.containsKey(key) ? lastTimes.get(key) : 0;
        long delay = currentTime - lastTime;
        // With throttleTime 500 and a last pass at 1000, a call at 1300 gives delay 300, returns
        // true and records nothing. A call at 1600 gives 600, returns false and records 1600. A
        // first call sees lastTime 0 and passes, and so does a negative delay from a clock set
        // back.
        if (delay < 0 || delay > throttleTime) {
            lastTimes.put(key, currentTime);
            return false;
        }
        return true;
    }

    public static boolean isAllowed(@NonNull Object uniqueKey) {
        return !checkThrottled(500, uniqueKey);
    }

    public static boolean isThrottled(@NonNull Object uniqueKey) {
        return checkThrottled(500, uniqueKey);
    }

    public static int identityKey(Object object) {
        return System.identityHashCode(object);
    }
}
