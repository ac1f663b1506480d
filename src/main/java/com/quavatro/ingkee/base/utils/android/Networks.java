package com.quavatro.ingkee.base.utils.android;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.util3.AppEnv;

/**
 * Network state of the application context (AppEnv).
 */
public final class Networks {

    private Networks() {
    }

    /**
     * Whether an active network is connected; false without a context or permission.
     */
    public static boolean isNetworkAvailable() {
        Context context = AppEnv.getContext();
        if (context == null) {
            return false;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (SecurityException e) {
            return false;
        }
    }
}
