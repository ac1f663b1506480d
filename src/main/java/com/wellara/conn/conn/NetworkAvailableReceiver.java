/*
 * Turns connectivity broadcasts into session actions by comparing current connectivity with the
 * last recorded value. It reconnects through the shared session factory when the network goes from
 * unavailable to available, and disconnects on the reverse change. Nothing happens until
 * setListener supplies a non-zero listener, which also records the starting state.
 */
package com.wellara.conn.conn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.connection3.ConnectionFacade;
import app.uint.UInt64;
import app.util.AppLog;
import app.util.CommonUtils;

public class NetworkAvailableReceiver extends BroadcastReceiver {
    public static final String TAG = "NetworkAvailableReceive";


    public volatile UInt64 listener;

    public volatile boolean networkAvailable;

    /**
     * Seeding networkAvailable here means a broadcast that arrives while still connected triggers
     * no reconnect.
     */
    public void setListener(UInt64 listener) {
        this.listener = listener;
        networkAvailable = CommonUtils.isNetworkConnected();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!isListenerReady()){
            return;
        }

        boolean newNetworkAvailable = CommonUtils.isNetworkConnected();
        //网络从无到有
        if (newNetworkAvailable && !networkAvailable) {
            AppLog.info(TAG, "网络不可用，长链接重连~");
            ConnectionFacade.getInstance().getSessionFactory().reconnect(listener);
        }

        //网络从有到无
        if (!newNetworkAvailable && networkAvailable) {
            AppLog.info(TAG, "网络不可用，长链接断开~");
            ConnectionFacade.getInstance().getSessionFactory().disconnect();
        }

        networkAvailable = newNetworkAvailable;
    }

    public boolean isListenerReady(){
        return this.listener != null && this.listener.value != 0L;
    }
}
