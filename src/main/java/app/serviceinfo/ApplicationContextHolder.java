/*
 * Keeps one shared Context in a volatile static; ServiceInfoPrefs reads it when that class
 * initializes, so setContext must come first.
 */
package app.serviceinfo;

import android.annotation.SuppressLint;
import android.content.Context;

public class ApplicationContextHolder {
    @SuppressLint("StaticFieldLeak")
    public static volatile Context sContext;

    public static Context getContext() {
        return sContext;
    }

    public static void setContext(Context context) {
        sContext = context;
    }
}
