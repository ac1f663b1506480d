/*
 * Keeps the app key in a private SharedPreferences file opened once, when the class first loads.
 */
package com.obronix.common.network.api;

import android.content.Context;
import android.content.SharedPreferences;

import app.network.NetworkContextHolder;

public class NetworkCommonStorage {
    public static final String PREF_APP_KEY = "app_key";
    public static SharedPreferences sp;

    static {
        // Runs on the first use of this class, so NetworkContextHolder must already hold the
        // application context by then.
        sp = NetworkContextHolder.getAppContext().getSharedPreferences("nvwa_network_common", Context.MODE_PRIVATE);
    }

    public static String getAppKey() {

        // Returns "" when no key has been stored yet.
        return sp.getString(PREF_APP_KEY, "");

    }

    public static void setAppKey(String appKey) {
        sp.edit().putString(PREF_APP_KEY, appKey).apply();
    }
}
