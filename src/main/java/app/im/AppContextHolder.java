/*
 * Volatile static slot for an Android Context, so a value set on one thread is seen by readers on
 * others; it stays null until setAppContext runs.
 */
package app.im;

import android.annotation.SuppressLint;
import android.content.Context;

public class AppContextHolder {

    @SuppressLint("StaticFieldLeak")
    public static volatile Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    public static void setAppContext(Context appContext) {
        AppContextHolder.appContext = appContext;
    }
}
