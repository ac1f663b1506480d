/*
 * Keeps DeviceInfo's network data current by refreshing it on each connectivity broadcast.
 */
package com.quavatro.ingkee.atom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import app.device.DeviceInfo;

/**
 * Registered by DeviceInfo.init: on a connectivity change it refreshes the connection and Wi-Fi
 * fields of the device parameters.
 */
public class AtomNetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or any other action is ignored.
        if (intent != null && ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            DeviceInfo.getInstance().fillNetworkInfo();
        }
    }
}
