/*
 * Fallback accessors that ignore the given TrackerConfig and return fixed values: null client and
 * extras, empty strings, zero retries and debug mode off.
 */
package app.tracker.config;

import com.quavatro.ingkee.tracker.TrackerConfig;

import java.util.HashMap;

import okhttp3.OkHttpClient;

public final class TrackerDefaults {

    public static OkHttpClient getHttpClient(TrackerConfig cfg) {
        return null;
    }

    public static int getRetryCount(TrackerConfig cfg) {
        return 0;
    }

    public static String getUid(TrackerConfig cfg) {
        return "";
    }

    public static HashMap getExtras(TrackerConfig cfg) {
        return null;
    }

    public static String getChannel(TrackerConfig cfg) {
        return "";
    }

    public static boolean isDebugMode(TrackerConfig cfg) {
        return false;
    }

    public static String getAppVersion(TrackerConfig cfg) {
        return "";
    }
}
