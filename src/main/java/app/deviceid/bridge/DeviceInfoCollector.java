/*
 * collect writes six keys into the JSONObject that DUHelper.c() returns, overwriting any earlier
 * values under those keys. It holds that object's monitor while writing, so other code that locks
 * the same object never sees only some of the keys.
 */
package app.deviceid.bridge;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import cn.shuzilm.core.DUHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects the device's build and screen facts and the app's package into the device info the
 * SDK's reports carry (DUHelper.c()); run by DeviceInfoTask at the SDK's init.
 */
public class DeviceInfoCollector {

    public final Context context;

    public DeviceInfoCollector(Context context) {
        this.context = context;
    }

    public void collect() throws JSONException {
        JSONObject info = DUHelper.c();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        synchronized (info) {
            info.put("brand", Build.BRAND);
            info.put("model", Build.MODEL);
            info.put("os", Build.VERSION.RELEASE);
            info.put("sdk", Build.VERSION.SDK_INT);
            // Width then height in pixels; for example, 1080 and 2400 give "1080x2400".
            info.put("screen", metrics.widthPixels + "x" + metrics.heightPixels);
            info.put("pkg", context.getPackageName());
        }
    }
}
