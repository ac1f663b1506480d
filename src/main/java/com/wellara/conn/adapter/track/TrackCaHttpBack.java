/*
 * Reports the outcome of a backup transfer, which arrives as a BackupResult user event, to
 * Trackers as link_ca_backup in the quality category; every other callback is handed to
 * ChannelEvents unchanged.
 */
package com.wellara.conn.adapter.track;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.wellara.conn.adapter.track.entity.TrackLinkCaBackup;
import app.channel.AppCharsets;
import app.channel.ChannelEvents;
import app.channel.MessageHandler;
import app.channel.address.ChannelContext;
import app.http.backup.model.BackupResult;
import app.connection3.ConnectionFacade;
import com.quavatro.ingkee.tracker.Trackers;
import app.json.JsonUtils;

public class TrackCaHttpBack implements MessageHandler {

    @Override
    public void onChannelActive() {
        ChannelEvents.onChannelActive(this);
    }

    @Override
    public void onConnectCanceled(ChannelContext channelContext, long cost) {
        ChannelEvents.onConnectCanceled(this, channelContext, cost);
    }

    @Override
    public void onMessage(AppCharsets appCharsets) {
        ChannelEvents.onMessage(this, appCharsets);
    }

    @Override
    public void onShutdown() {
        ChannelEvents.onShutdown(this);
    }

    @Override
    public void onReconnected() {
        ChannelEvents.onReconnected(this);
    }

    @Override
    public void onUserEvent(Object o) {
        // Other user event types are ignored. On success code is "200"; on failure it is the
        // result's message, so a failed backup with message "timeout" reports code "timeout". The
        // event is also written as JSON to the debug log before sending.
        if (o instanceof BackupResult) {
            BackupResult result = (BackupResult) o;
            TrackLinkCaBackup ev = new TrackLinkCaBackup();
            // cost carries the elapsed milliseconds and msg_count the result's count, both as
            // decimal strings.
            ev.cost = String.valueOf(result.elapsedMillis);
            ev.code = result.success ? "200" : result.message;
            ev.conn_state = getConnStat();
            ev.msg_count = String.valueOf(result.count);
            Log.d("SamLee", "onUserEvent: "+ JsonUtils.toJson(ev));
            Trackers.getInstance().sendTrackData(ev, "link_ca_backup", "quality", false);
        }
    }

    @Override
    public void onChannelInActive() {
        ChannelEvents.onChannelInActive(this);
    }

    @Override
    public void onConnectFailed(Throwable t, long cost) {
        ChannelEvents.onConnectFailed(this, t, cost);
    }

    @Override
    public void onConnectSuccess(ChannelContext channelContext, long cost) {
        ChannelEvents.onConnectSuccess(this, channelContext, cost);
    }

    @Override
    public void onExceptionCaught(Throwable t) {
        ChannelEvents.onExceptionCaught(this, t);
    }

    /**
     * Same check as TrackCa.getConnStat: "1" for a connected active network, "0" when there is
     * none or it is not connected.
     */
    public static String getConnStat() {
        ConnectionFacade.getInstance();
        ConnectivityManager connectivityManager = (ConnectivityManager) ConnectionFacade.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected() ? "1" : "0";
    }

}
