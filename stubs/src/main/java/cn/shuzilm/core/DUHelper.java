// Stands in for the Shuzilm device-id SDK (cn.shuzilm.core.DUHelper with its native libdu.so),
// which no registry serves. It keeps only the members the app calls, under the SDK's own names, and
// answers with a device id it makes itself: a UUID made once and kept in the app's preferences.
// Events and reports sent to the SDK are kept nowhere.
package cn.shuzilm.core;

import android.content.Context;
import android.content.ServiceConnection;
import android.content.SharedPreferences;

import app.deviceid.bridge.IdCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class DUHelper {

    private static final String PREFS = "shuzilm_stub";
    private static final String KEY_ID = "device_id";

    private static Context appContext;

    private DUHelper() {
    }

    /** The stable device id of this installation, made on first use. */
    private static synchronized String deviceId(Context context) {
        if (context != null && appContext == null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        if (appContext == null) {
            return "";
        }
        SharedPreferences prefs = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_ID, id).commit();
        }
        return id;
    }

    /** Initialisation with the SDK key: remembers the context. */
    public static void a(Context context, String key) {
        deviceId(context);
    }

    /** Initialisation that binds the SDK service: remembers the context and gives the id. */
    public static String a(Context context, ServiceConnection connection, String channel, int mode) {
        return deviceId(context);
    }

    /** The device id. */
    public static String c(Context context) {
        return deviceId(context);
    }

    /** The device id for a channel and extra value. */
    public static String c(Context context, String channel, String value) {
        return deviceId(context);
    }

    /** Device map {"id": id}; the callback gets the id at once. */
    public static Map a(Context context, String channel, String value, int type, IdCallback callback) {
        return a(context, null, channel, value, type, callback);
    }

    public static Map a(Context context, String key, String channel, String value, int type, IdCallback callback) {
        String id = deviceId(context);
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        if (callback != null) {
            callback.onIdResult(id);
        }
        return map;
    }

    /** Event reports: nothing is sent. */
    public static void e(Context context, String channel, String value) {
    }

    public static void d(Context context, String channel, String value) {
    }

    /** Status queries: 0 = fine. */
    public static int a(String type, String key) {
        return 0;
    }

    public static int b(String type, String key) {
        return 0;
    }
}
