package com.wellara.conn.adapter.track;

import com.wellara.conn.adapter.track.entity.TrackLinkCaConnRtt;
import com.link.core.channel.AppCharsets;
import com.link.core.channel.ChannelEvents;
import com.link.core.channel.MessageHandler;
import com.link.core.channel.address.ChannelContext;
import com.link.core.channel.handler.heartbeat.RttEvent;
import app.config.AppCredentials;
import com.quavatro.ingkee.tracker.Trackers;

/**
 * Sends a sample of heartbeat round-trip times, tagged with location when it is known.
 */
public class TrackHeartbeat implements MessageHandler {
    /**
     * Shared static location. onUserEvent reads it once into a local, so all three fields come
     * from the same object.
     */
    public static AppCredentials mLocationInfo;

    @Override
    public void onChannelActive() {
        ChannelEvents.onChannelActive(this);
    }

    @Override
    public void onConnectStart(ChannelContext channelContext, long cost) {
        ChannelEvents.onConnectStart(this, channelContext, cost);
    }

    @Override
    public void onMessageReceived(AppCharsets appCharsets) {
        ChannelEvents.onMessageReceived(this, appCharsets);
    }

    @Override
    public void onShutdown() {
        ChannelEvents.onShutdown(this);
    }

    @Override
    public void onReset() {
        ChannelEvents.onReset(this);
    }

    @Override
    public void onUserEvent(Object o) {
        // Math.random is in [0,1), so roughly 1 in 100 RTT events is reported.
        if (o instanceof RttEvent && Math.random() <= 0.01) {
            TrackLinkCaConnRtt ev = new TrackLinkCaConnRtt();
            ev.rtt = String.valueOf(((RttEvent) o).rtt);
            AppCredentials mLocationInfo = TrackHeartbeat.mLocationInfo;
            // When no location is set, country, province and city are left unset.
            if (mLocationInfo != null) {
                ev.coutry = mLocationInfo.country;
                ev.provience = mLocationInfo.province;
                ev.city = mLocationInfo.city;
            }
            Trackers.getInstance().sendTrackData(ev, "link_ca_conn_rtt", "quality", false);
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

}
