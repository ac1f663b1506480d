/*
 * Volatile static slot for the network module's Context. NvwaNetworkServiceImpl.init fills it, and
 * readers see null until then.
 */
package app.network;

import android.annotation.SuppressLint;
import android.content.Context;

public class NetworkContextHolder {

    @SuppressLint("StaticFieldLeak")
    public static volatile Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    public static void setAppContext(Context appContext) {
        NetworkContextHolder.appContext = appContext;
    }
}
