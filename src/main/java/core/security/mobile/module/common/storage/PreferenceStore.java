/*
 * Writes and reads string pairs in a named private SharedPreferences file, where the partition
 * name is the file name.
 */
package core.security.mobile.module.common.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/** The security module's preference partitions: one private SharedPreferences file per partition. */
public final class PreferenceStore {

    private PreferenceStore() {
    }

    public static void putAll(Context context, String partition, Map<String, String> pairs) {
        SharedPreferences.Editor editor = context.getSharedPreferences(partition, Context.MODE_PRIVATE).edit();
        for (Map.Entry<String, String> pair : pairs.entrySet()) {
            editor.putString(pair.getKey(), pair.getValue());
        }
        // apply updates the in-memory values at once and writes them to disk in the background, so
        // a getString right afterwards already sees the new values; an empty map changes nothing.
        editor.apply();
    }

    public static String getString(Context context, String partition, String key, String fallback) {
        return context.getSharedPreferences(partition, Context.MODE_PRIVATE).getString(key, fallback);
    }
}
