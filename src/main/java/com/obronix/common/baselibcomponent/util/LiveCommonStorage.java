/*
 * Persists live-session values in one private SharedPreferences file, with a static setter and
 * getter per key: app key, connection session, user id and session, creator id, room id and live
 * id. Writes use apply(), which updates memory at once and writes to disk asynchronously. Getters
 * fall back to an empty string or zero when a key was never written.
 */
package com.obronix.common.baselibcomponent.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class LiveCommonStorage {
    public static final String PREF_LIVE_ID = "live_id";              //  直播间号
    public static final String PREF_USER_SESSION = "user_session";     //  login success sid
    public static final String PREF_CONN_SESSION = "conn_session";     //  连接session
    public static final String PREF_UID = "uid";                  //  login succcess uid;
    public static final String PREF_CREATOR_ID = "creator_id";
    public static final String PREF_ROOM_ID = "room_id";
    public static final String PREF_APP_KEY = "app_key";

    /**
     * Opened during static initialization, so NvwaGlobalContext must already hold the application
     * context when this class first loads.
     */
    public static SharedPreferences sp = NvwaGlobalContext.getAppContext().getSharedPreferences("nvwa_common", Context.MODE_PRIVATE);

    public static void setLiveId(String id) {
        // Null or empty ids are ignored and the previous live id is kept; none of the other
        // setters has this guard.
        if (!TextUtils.isEmpty(id)) {
            sp.edit().putString(PREF_LIVE_ID, id).apply();
        }
    }

    public static String getLiveId() {
        return sp.getString(PREF_LIVE_ID, "");
    }

    public static void setUserSession(String sid) {
        sp.edit().putString(PREF_USER_SESSION, sid).apply();
    }

    public static String getUserSession() {
        return sp.getString(PREF_USER_SESSION, "");
    }

    public static void setUserId(long uid) {
        sp.edit().putLong(PREF_UID, uid).apply();
    }

    public static Long getUserId() {
        // Boxes the stored long and yields 0 when no uid has been saved.
        return sp.getLong(PREF_UID, 0L);
    }

    public static void setConnectionSession(int cs) {
        sp.edit().putInt(PREF_CONN_SESSION, cs).apply();
    }

    public static int getConnectionSession() {
        // Returns 0 until setConnectionSession has run; init writes it from the builder.
        return sp.getInt(PREF_CONN_SESSION, 0);
    }

    public static void setCreatorId(long creatorId) {
        sp.edit().putLong(PREF_CREATOR_ID, creatorId).apply();
    }

    public static long getCreatorId() {
        return sp.getLong(PREF_CREATOR_ID, 0);
    }

    public static void setRoomId(String roomId) {
        sp.edit().putString(PREF_ROOM_ID, roomId).apply();
    }

    public static String getRoomId() {
        return sp.getString(PREF_ROOM_ID, "");
    }

    public static void setAppKey(String appKey) {
        sp.edit().putString(PREF_APP_KEY, appKey).apply();
    }

    public static String getAppKey() {
        return sp.getString(PREF_APP_KEY, "");
    }
}
