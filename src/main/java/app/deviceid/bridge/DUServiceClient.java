/*
 * Static facade over DUHelper that shares one bound-service connection, one single-thread executor
 * and a few static fields among all callers. initWithChannel or startServiceBinding must run
 * first: they set serviceAlive and appContext. Until then requestDeviceIdAsync, recordEventAsync
 * and requestValueAsync queue nothing, and the code queries call DUHelper directly instead of
 * queueing. Most wrappers print and swallow exceptions, returning null where they have a return
 * value.
 */
package app.deviceid.bridge;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import cn.shuzilm.core.DUHelper;
import cn.shuzilm.core.DUService;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class DUServiceClient {
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_ALTERNATE = 1;
    public static final Lock lock = new ReentrantLock();
    /**
     * One worker thread, so queued requests run one at a time in the order they were submitted.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Set true by initWithChannel and startServiceBinding; it decides whether the methods below
     * queue work or fall back.
     */
    public static boolean serviceAlive = false;
    /**
     * Null until one of the two binding methods stores a context; used by requestDeviceIdAsync and
     * unbindDeviceService.
     */
    public static Context appContext = null;
    public static DUServiceConnection serviceConnection = new DUServiceConnection();
    /**
     * Value returned by queryCodeAsync and queryCodeSync whenever they queue work instead of
     * computing a code directly.
     */
    public static int resultCode = 0;

    /**
     * Returns its argument so a caller can store and return the code in one expression.
     */
    public static int setResultCode(int code) {
        resultCode = code;
        return code;
    }

    public static String getDeviceId(Context context) {
        return DUHelper.c(context);
    }

    /**
     * Marks the service alive and keeps the context, then hands the shared connection to DUHelper
     * with a final argument of 1, where startServiceBinding passes 0.
     */
    public static String initWithChannel(Context context, String channel) {
        serviceAlive = true;
        appContext = context;
        return DUHelper.a(context, serviceConnection, channel, 1);
    }

    public static String getDeviceValue(Context context, String channel, String value) {
        try {
            return DUHelper.c(context, channel, value);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the locally known id at once, empty when no context has been stored yet, while the
     * callback result arrives later on the executor thread. When the service is not alive it only
     * logs, and the callback never fires.
     */
    public static String requestDeviceIdAsync(String s, String s1, IdResultCallback idResultCallback) {
        String deviceId = "";
        if (appContext != null) {
            deviceId = DUHelper.c(appContext);
        }
        if (serviceAlive) {
            try {
                executor.execute(new AsyncCallbackRequest(s, s1, idResultCallback));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e("[shuzilm]", "[NEED SERVICE ALIVE]");
        }
        return deviceId;
    }

    /**
     * Any exception from DUHelper gives null rather than propagating.
     */
    public static Map fetchDeviceMap(Context context, String channel, String value, int type, IdCallback callback) {
        try {
            return DUHelper.a(context, channel, value, type, callback);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same as fetchDeviceMap with an extra leading key; failure likewise gives null.
     */
    public static Map fetchDeviceMapWithKey(Context context, String key, String channel, String value, int type, IdCallback callback) {
        try {
            return DUHelper.a(context, key, channel, value, type, callback);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Prepares a Looper when the calling thread has none, so the second check then holds. It marks
     * the service alive, stores the context, takes the shared lock and binds with argument 0. An
     * exception from the lock or the bind is only printed.
     */
    public static void startServiceBinding(Context context, String channel) {
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        if (Looper.myLooper() != null) {
            try {
                serviceAlive = true;
                appContext = context;
                lock.lock();
                DUHelper.a(context, serviceConnection, channel, 0);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Throws nothing: a null appContext or a connection that is not bound ends in the empty catch.
     */
    public static void unbindDeviceService() {
        try {
            appContext.unbindService(serviceConnection);
        } catch (Exception e) {
        }
    }

    public static void submitEvent(Context context, String channel, String value) {
        try {
            DUHelper.e(context, channel, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Installs the callback into a static field of DUService; a null callback leaves the current
     * one in place.
     */
    public static void setServiceCallback(ServiceCallback callback, int code){
        if (callback != null){
            DUService.a = callback;
        }
    }

    /**
     * Uses the same Looper preparation as startServiceBinding but leaves serviceAlive and
     * appContext untouched.
     */
    public static void reportInit(Context context, String channel){
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        if (Looper.myLooper() != null) {
            DUHelper.a(context, channel);
        }
    }

    public static void recordEventSync(Context context, String channel, String value){
        try {
            DUHelper.d(context, channel, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when the service is not alive.
     */
    public static void recordEventAsync(String s, String s1){
        if (serviceAlive) {
            try {
                executor.execute(new AsyncPairTask(s, s1));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Without the service it returns DUHelper.b's result directly. With the service it queues the
     * query and returns resultCode as it stands, without waiting for the queued task. An exception
     * in the direct path also falls through to resultCode.
     */
    public static int queryCodeAsync(String s, String s1){
        if (!serviceAlive) {
            try {
                return DUHelper.b(s, s1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                executor.execute(new AsyncPrimaryTask(s, s1));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return resultCode;
    }

    /**
     * Mirrors queryCodeAsync, but the direct path calls DUHelper.a and the queued path uses the
     * secondary task.
     */
    public static int queryCodeSync(String s, String s1){
        if (!serviceAlive) {
            try {
                return DUHelper.a(s, s1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                executor.execute(new AsyncSecondaryTask(s, s1));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return resultCode;
    }

    /**
     * Unlike requestDeviceIdAsync this returns nothing; the only output is the callback, and when
     * the service is not alive it only logs.
     */
    public static void requestValueAsync(String s, String s1, String s2, IdResultCallback idResultCallback){
        if (serviceAlive){
            try {
                executor.execute(new AsyncCallbackPairTask(s, s1, s2, idResultCallback));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e("[shuzilm]", "[NEED SERVICE ALIVE]");
        }
    }
}
