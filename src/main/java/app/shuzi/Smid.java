/*
 * Obtains and caches a device identifier, the smid, in a static field, a private preferences file
 * and DeviceInfo. init runs on the main thread, sets the shared prefs, loads any saved value and
 * polls SmidRunnable every 10 seconds. While the value is empty the runnable calls requestSmid,
 * and SmidCallbackAdapter stores any non-empty answer. fetchSmid returns the value at once or
 * parks the caller's callback until it arrives.
 */
package app.shuzi;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.obronix.common.shuzi.api.Callback;

import app.channel.api.ChannelConfig;
import app.text.util.StringUtils;
import app.device.DeviceInfo;
import app.deviceid.bridge.DUServiceClient;
import app.service.ServiceLocator;

import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.schedulers.Schedulers;

public class Smid {

    public static final String TAG = "d";
    public static final String PHONE_SMID_KEY = "PHONE_SMID";

    public Subscription task = null;

    public static SharedPreferences prefs;

    public static String smid = "";

    public static Callback callback;

    public static boolean fetched = false;

    /**
     * Holder idiom: the JVM creates SMID lazily and thread-safely the first time getInstance
     * touches this class.
     */
    private static final class SmidHolder {

        public static final Smid SMID = new Smid();

        public SmidHolder() {
        }

        public static Smid getInstance() {
            return SMID;
        }
    }

    public static Smid getInstance() {
        return SmidHolder.getInstance();
    }

    public static String getSmid() {
        return smid;
    }

    public static String readSavedSmid() {
        // Needs prefs to have been set by init first.
        String preSmid = prefs.getString(PHONE_SMID_KEY, "");
        return preSmid;
    }

    public static void persistSmid(String s) {
        saveSmid(s);
    }

    public static String setSmid(String s) {
        smid = s;
        return smid;
    }

    public static Callback getCallback() {
        return callback;
    }

    public static boolean isFetched() {
        return fetched;
    }

    private void requestSmid(Context context) {
        // Any failure is only printed; the next poll tries again.
        try {
            DUServiceClient.fetchDeviceMap(context,
                    ServiceLocator.getInstance().getService(ChannelConfig.class).getChannelId(), "", 1, new SmidCallbackAdapter(this));
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static void startRequest(Smid smid, Context context) {
        smid.requestSmid(context);
    }

    public void init(Context context) {
        try {
            // This exception is caught below, so off the main thread init only prints it and skips
            // all later setup.
            if (Looper.getMainLooper() != Looper.myLooper()) {
                throw new IllegalStateException("Shuzilm must init in main thread!!");
            }

            prefs = getPrefs(context);

            DUServiceClient.reportInit(context,
                    "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBANGNe7scN6UuPmr3RjYOUNB26VPXrbntP2wWaeahMNvx2Sm+d54mZ59I3JA7joGaGy3/fht6qWM7AREiBlhydIcCAwEAAQ==");

            // Called with null, so no callback fires; when nothing is cached or saved, this also
            // resets the pending callback to null.
            String preSmid = fetchSmid(null);
            if (!StringUtils.isEmpty(preSmid)) {
                smid = preSmid;
            }

            // Polls every 10 seconds until a smid is available
            task = Schedulers.computation().createWorker().schedulePeriodically(
                    new SmidRunnable(this, context)::run,
                    0,
                    10 * 1000,
                    TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Subscription getTask(Smid smid) {
        return smid.task;
    }

    public static Subscription setTask(Smid smid, Subscription p) {
        smid.task = p;

        return p;
    }

    public static SharedPreferences getPrefs(Context context) {
        // The preferences file is named after the package name with _dna appended.
        return context.getSharedPreferences(context.getPackageName() + "_dna", Context.MODE_PRIVATE);
    }

    public static void saveSmid(String s) {
        // commit writes synchronously, before DeviceInfo receives the value.
        prefs.edit().putString(PHONE_SMID_KEY, s).commit();
        DeviceInfo.getInstance().newBuilder().setSmId(s).apply();
    }

    /**
     * Cached value: returned, and delivered to cb at once with fetched set. Saved value: cached
     * and returned without calling cb. Neither: cb becomes the pending callback and the result is
     * empty.
     */
    public static String fetchSmid(Callback cb) {
        if (!StringUtils.isEmpty(getSmid())) {
            if (cb != null) {
                cb.onResult(getSmid());
                fetched = true;
            }
            return getSmid();
        }

        String smid = readSavedSmid();
        if (!StringUtils.isEmpty(smid)) {
            Smid.smid = smid;
            return getSmid();
        }

        callback = cb;

        return "";
    }
}
