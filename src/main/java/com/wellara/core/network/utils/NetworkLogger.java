/*
 * Static wrappers over android.util.Log at debug, info and error level, all under one tag.
 * String.valueOf passes the text "null" for a null message. The private constructor stops the
 * class from being instantiated.
 */
package com.wellara.core.network.utils;

import android.util.Log;

/**
 * Log lines of the IKNetworkManager HTTP wrapper, under one tag.
 */
public final class NetworkLogger {

    public static final String TAG = "IKNetworkManager";

    private NetworkLogger() {
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
