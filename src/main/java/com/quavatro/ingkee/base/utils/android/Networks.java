/*
 * Answers whether the network is up without a caller's Context, by passing AppEnv's app-wide
 * context to NetworkUtils.
 */
package com.quavatro.ingkee.base.utils.android;

import android.content.Context;

import app.base.network.NetworkUtils;
import app.util3.AppEnv;

/**
 * Network state of the application context (AppEnv).
 */
public final class Networks {

    private Networks() {
    }

    /**
     * Whether an active network is connected (NetworkUtils); false without a context.
     */
    public static boolean isNetworkAvailable() {
        Context context = AppEnv.getContext();
        return context != null && NetworkUtils.isNetworkAvailable(context);
    }
}
