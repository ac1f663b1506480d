/*
 * Static holder whose volatile field makes a set visible to other threads; getAppContext returns
 * null until setAppContext runs.
 */
package com.obronix.common.baselibcomponent.util;

import android.content.Context;

/**
 * Holds the application context for the Nvwa components (set by NvwaCommonServiceImpl.init).
 */
public final class NvwaGlobalContext {

    private static volatile Context appContext;

    private NvwaGlobalContext() {
    }

    public static void setAppContext(Context context) {
        // Prefers the application context and falls back to the given one when that is null;
        // passing null clears the holder.
        appContext = context == null ? null : context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getAppContext() {
        return appContext;
    }
}
