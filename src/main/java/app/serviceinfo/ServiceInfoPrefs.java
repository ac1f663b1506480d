/*
 * Keeps the app key, a public flag, and public and test host and URL strings in a private
 * SharedPreferences file, with one getter and setter per key. The prefs field is opened when the
 * class initializes, using the Context from ApplicationContextHolder, so that holder must be set
 * before this class is first used.
 */
package app.serviceinfo;

import android.content.Context;
import android.content.SharedPreferences;

public class ServiceInfoPrefs {

    public static final String KEY_APP_KEY = "app_key";
    public static final String KEY_TEST_URL = "test_url";
    public static final String KEY_PUBLIC_URL = "public_url";
    public static final String KEY_TEST_HOST = "test_host";
    public static final String KEY_IS_PUBLIC = "is_public";
    public static final String KEY_PUBLIC_HOST = "public_host";

    public static SharedPreferences prefs = ApplicationContextHolder.getContext().getSharedPreferences("nvwa_service_info", Context.MODE_PRIVATE);

    public static void setAppKey(String key) {
        // apply saves to disk in the background, but getters see the new value at once.
        prefs.edit().putString(KEY_APP_KEY, key).apply();
    }

    public static String getAppKey() {
        // An unset string key reads as an empty string, not null.
        return prefs.getString(KEY_APP_KEY, "");
    }

    public static void setPublicFlag(int flag) {
        prefs.edit().putInt(KEY_IS_PUBLIC, flag).apply();
    }

    public static int getPublicFlag() {
        // Reads as 1 until something has been stored.
        return prefs.getInt(KEY_IS_PUBLIC, 1);
    }

    public static void setPublicHost(String host) {
        prefs.edit().putString(KEY_PUBLIC_HOST, host).apply();
    }

    public static String getPublicHost() {
        return prefs.getString(KEY_PUBLIC_HOST, "");
    }

    public static void setPublicUrl(String url) {
        prefs.edit().putString(KEY_PUBLIC_URL, url).apply();
    }

    public static String getPublicUrl() {
        return prefs.getString(KEY_PUBLIC_URL, "");
    }

    public static void setTestHost(String host) {
        prefs.edit().putString(KEY_TEST_HOST, host).apply();
    }

    public static String getTestHost() {
        return prefs.getString(KEY_TEST_HOST, "");
    }

    public static void setTestUrl(String url) {
        prefs.edit().putString(KEY_TEST_URL, url).apply();
    }

    public static String getTestUrl() {
        return prefs.getString(KEY_TEST_URL, "");
    }
}
