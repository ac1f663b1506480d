/*
 * Writes an int into the default SharedPreferences of the given context. apply() updates the
 * in-memory values at once and writes the file in the background, so the method returns nothing
 * and reports no failure.
 */
package app.core.common.storage.prefs;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Values kept in the app's default shared preferences (the chat input keeps the keyboard height
 * it measured there).
 */
public final class PreferenceUtils {

    private PreferenceUtils() {
    }

    public static void putInt(Context context, String key, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }
}
