/*
 * Static Context holder, null until setContext is called, as LoginServiceImpl.init does; volatile
 * makes updates visible across threads.
 */
package app.user3;

import android.annotation.SuppressLint;
import android.content.Context;

public class AppContextHolder {
    @SuppressLint("StaticFieldLeak")
    public static volatile Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        AppContextHolder.context = context;
    }
}
