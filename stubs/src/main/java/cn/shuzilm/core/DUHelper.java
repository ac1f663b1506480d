// Stands in for the Shuzilm device-id SDK (cn.shuzilm.core.DUHelper with its native libdu.so),
// which no registry serves. It keeps only the members the app and the SDK's own tasks (the
// app.deviceid.bridge task files) call, under the SDK's obfuscated names as they call them, and
// answers with a device id it makes itself: a UUID made once for the device (the process) and kept
// in the app's preferences.
// Like the SDK it is a PhoneStateListener, and it runs its tasks on one worker thread:
// - init a(context, key): keeps the context and key, then NativeInitTask (libdu, the signal
//   listener and the SensorIdListener), DeviceInfoTask (DeviceInfoCollector fills the device info
//   c()) and PackageReportTask;
// - the id queries with an IdCallback: AsyncFallbackIdTask (no key) or AsyncIdCallbackTask (with a
//   key), then ReportTaskA; the events e/d: ReportTaskB;
// - a(context, connection, channel, mode) binds the SDK's DUService (its binder is a DUServiceStub).
// A report (the config set with a(key, value), the device info and the extras) is built as the
// SDK would send it to Shuzilm's servers; this stand-in reaches no server and only logs it.
package cn.shuzilm.core;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.telephony.PhoneStateListener;
import android.util.Log;

import app.deviceid.bridge.AsyncFallbackIdTask;
import app.deviceid.bridge.AsyncIdCallbackTask;
import app.deviceid.bridge.DeviceInfoTask;
import app.deviceid.bridge.IdCallback;
import app.deviceid.bridge.NativeInitTask;
import app.deviceid.bridge.PackageReportTask;
import app.deviceid.bridge.ReportTaskA;
import app.deviceid.bridge.ReportTaskB;
import app.deviceid.bridge.SensorIdListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DUHelper extends PhoneStateListener {

    private static final String PREFS = "shuzilm_stub";
    private static final String KEY_ID = "device_id";

    /** The application context, kept by the first call that brings one. */
    public static Context c;

    /** The SDK's one worker thread: its tasks run in the order they are handed in. */
    static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private static final DUHelper helper = new DUHelper();
    private static final JSONObject info = new JSONObject();
    private static final JSONObject extra = new JSONObject();
    private static final Map<String, String> config = new HashMap<>();
    private static String apiKey;
    private static volatile boolean started;
    private static String device;

    private DUHelper() {
        super(Runnable::run);
    }

    /** Keeps the application context (a process has one; each Robolectric test brings its own). */
    public static synchronized void a(Context context) {
        if (context != null) {
            c = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    /**
     * The device's id, made on first use: a fingerprint of the device, so it outlives the app's data
     * (each Robolectric test's new preferences get the one this process made).
     */
    private static synchronized String deviceId(Context context) {
        a(context);
        if (c == null) {
            return "";
        }
        SharedPreferences prefs = c.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_ID, device);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
        }
        if (!id.equals(prefs.getString(KEY_ID, null))) {
            prefs.edit().putString(KEY_ID, id).commit();
        }
        device = id;
        return id;
    }

    /** The SDK's one instance (the listener NativeInitTask registers). */
    public static DUHelper a() {
        return helper;
    }

    /** Whether NativeInitTask has finished. */
    public static boolean a(DUHelper helper) {
        return started;
    }

    public static void a(DUHelper helper, boolean done) {
        started = done;
    }

    /** Listens once to the accelerometer, when the device has one. */
    public static void a(DUHelper helper, Context context) {
        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensors == null ? null : sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensors.registerListener(new SensorIdListener(helper, context, sensors), sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    /** A sensor reading goes into the device info. */
    public static void a(Context context, SensorEvent event) {
        put(info, "sensor_" + event.sensor.getType(), java.util.Arrays.toString(event.values));
    }

    /** The key given at init. */
    public static String b() {
        return apiKey;
    }

    /** The device info the reports carry (DeviceInfoCollector and the tasks fill it). */
    public static JSONObject c() {
        return info;
    }

    /** The extras of the next report. */
    public static JSONObject d() {
        return extra;
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            synchronized (json) {
                json.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** The id of this SDK session: none (null) before init has given the key. */
    public static String a(DUHelper helper, Context context, String channel, String value) {
        return apiKey == null ? null : deviceId(context);
    }

    public static String a(DUHelper helper, Context context, String appKey, String channel, String value) {
        return apiKey == null ? null : deviceId(context);
    }

    /** The id kept on the device, the fallback when the session gives none. */
    public static String b(DUHelper helper, Context context) {
        return deviceId(context);
    }

    /** Puts the id and the channel into the device info. */
    public static void a(DUHelper helper, Context context, JSONObject device, String channel) {
        put(device, "id", deviceId(context));
        put(device, "channel", channel);
    }

    /** Puts the report key into the extras. */
    public static void a(DUHelper helper, JSONObject extras, String reportKey) {
        put(extras, "key", reportKey);
    }

    /** The report of an id query, of an event, of the package. */
    public static void a(Context context, String device, String extras) {
        report("query", device, extras);
    }

    public static void b(Context context, String device, String extras) {
        report("event", device, extras);
    }

    public static void a(Context context, String device, String extras, String tag) {
        report("package", device, extras);
    }

    private static void report(String kind, String device, String extras) {
        JSONObject report = new JSONObject();
        synchronized (config) {
            put(report, "config", new JSONObject(config));
        }
        put(report, "kind", kind);
        put(report, "device", device);
        put(report, "extras", extras);
        Log.i("shuzilm", "report " + report);
    }

    /** Initialisation with the SDK key: keeps the context and key, loads and collects. */
    public static void a(Context context, String key) {
        a(context);
        apiKey = key;
        executor.execute(new NativeInitTask(c));
        executor.execute(new DeviceInfoTask());
        executor.execute(new PackageReportTask(context, c.getPackageName(), c));
    }

    /** Initialisation that binds the SDK service with the app's connection; gives the id. */
    public static String a(Context context, ServiceConnection connection, String channel, int mode) {
        String id = deviceId(context);
        if (connection != null) {
            c.bindService(new Intent(c, DUService.class), connection, Context.BIND_AUTO_CREATE);
        }
        return id;
    }

    /** The device id. */
    public static String c(Context context) {
        return deviceId(context);
    }

    /** The device id for a channel and extra value. */
    public static String c(Context context, String channel, String value) {
        return deviceId(context);
    }

    /** Device map {"id": id}; the callback gets the id from the SDK's worker thread. */
    public static Map a(Context context, String channel, String value, int type, IdCallback callback) {
        return a(context, null, channel, value, type, callback);
    }

    public static Map a(Context context, String key, String channel, String value, int type, IdCallback callback) {
        String id = deviceId(context);
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        if (callback != null) {
            executor.execute(key == null ? new AsyncFallbackIdTask(helper, c, channel, value, callback)
                    : new AsyncIdCallbackTask(helper, c, key, channel, value, callback));
        }
        executor.execute(new ReportTaskA(c, channel, value));
        return map;
    }

    /** Event reports. */
    public static void e(Context context, String channel, String value) {
        a(context);
        executor.execute(new ReportTaskB(c, channel, value));
    }

    public static void d(Context context, String channel, String value) {
        a(context);
        executor.execute(new ReportTaskB(c, channel, value));
    }

    /** Sets a config value the reports carry; 0 when set, -1 without a key. */
    public static int a(String type, String key) {
        if (type == null) {
            return -1;
        }
        synchronized (config) {
            config.put(type, key);
        }
        return 0;
    }

    /** Status queries: 0 = fine. */
    public static int b(String type, String key) {
        return 0;
    }
}
