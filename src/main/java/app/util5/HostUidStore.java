/*
 * Keeps one host user ID in the private "im" preferences file. The file is opened when the class
 * loads, so the app context holder must already have a context by then.
 */
package app.util5;

import android.content.Context;
import android.content.SharedPreferences;

import app.im.AppContextHolder;

public class HostUidStore {

    public static final String KEY_HOST_UID = "host_uid";

    public static SharedPreferences prefs = AppContextHolder.getAppContext().getSharedPreferences("im", Context.MODE_PRIVATE);

    public static void setHostUid(long hostUid) {
        prefs.edit().putLong(KEY_HOST_UID, hostUid).apply();
    }

    public static long getHostUid() {
        // Returns -1 when no ID has been stored, or after clearHostUid.
        return prefs.getLong(KEY_HOST_UID, -1);
    }

    public static void clearHostUid() {
        prefs.edit().remove(KEY_HOST_UID).apply();
    }
}
