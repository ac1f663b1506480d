/*
 * Samples round-trip-time events and reports them to Trackers as link_ca_conn_rtt. Country,
 * province and city are added from a shared LocationInfo when one is set; other callbacks go to
 * ChannelEvents.
 */
package com.wellara.conn.adapter.track;

import com.wellara.conn.adapter.track.entity.TrackLinkCaConnRtt;
import app.channel.AppCharsets;
import app.channel.ChannelEvents;
import app.channel.MessageHandler;
import app.channel.address.ChannelContext;
import app.channel.handler.keepalive.RttEvent;
import app.config.LocationInfo;
import com.quavatro.ingkee.tracker.Trackers;

public class TrackHeartbeat implements MessageHandler {
    /**
     * Static and shared by every instance; while it is null, sampled events carry no location
     * fields.
     */
    public static LocationInfo mLocationInfo;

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
        // Math.random() returns values in [0, 1), so about one RttEvent in a hundred is reported;
        // other event types are ignored.
        if (o instanceof RttEvent && Math.random() <= 0.01) {
            TrackLinkCaConnRtt ev = new TrackLinkCaConnRtt();
            ev.rtt = String.valueOf(((RttEvent) o).rtt);
            // Reads the static once into a local, so the null check and the three field reads see
            // the same object even if it is reassigned meanwhile.
            LocationInfo mLocationInfo = TrackHeartbeat.mLocationInfo;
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
