/*
 * Reports connection-quality events for a long-lived channel to the Trackers service, each under a
 * link_ca_* name in the quality category. Connect success and failure, channel breaks, and user
 * events for handshake, login, parse failures, subscribe changes and their timeouts each become a
 * small entity. That entity carries host, port, cost, cause and the device's network state; the
 * remaining callbacks are passed to ChannelEvents. Two pieces of state tie the calls together: the
 * last exception seen, reported when the channel goes inactive, and a static hash of the last
 * connect-failure cause, used to drop consecutive repeats.
 */
package com.wellara.conn.adapter.track;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;

import com.wellara.conn.adapter.track.entity.TrackLinkCaConnBreak;
import com.wellara.conn.adapter.track.entity.TrackLinkCaConnect;
import com.wellara.conn.adapter.track.entity.TrackLinkCaHandshake;
import com.wellara.conn.adapter.track.entity.TrackLinkCaLogin;
import com.wellara.conn.adapter.track.entity.TrackLinkCaParseFail;
import com.wellara.conn.adapter.track.entity.TrackLinkCaSubscribe;
import com.wellara.conn.adapter.track.entity.TrackLinkCaUnsubscribe;
import com.wellara.conn.core.InkeConnException;
import com.wellara.conn.core.uint.UInt16;
import app.channel.AppCharsets;
import app.channel.ChannelEvents;
import app.channel.MessageHandler;
import app.channel.address.ChannelContext;
import app.channel.codec.BodyDecoder;
import app.channel.codec.FrameDecoder;
import app.channel.handler.handshake.HandshakeEvent;
import g.l.a.c.f.login.LoginResult;
import app.timer.RetryTask;
import app.mapping.ResponseUnwrapper;
import app.push.subscribe.Subscriber;
import app.http.backup.model.ChannelCloseEvent;
import app.connection3.ConnectionFacade;
import com.quavatro.ingkee.tracker.Trackers;

import java.util.Optional;

public class TrackCa implements MessageHandler {

    /**
     * Values written into each entity's stat field.
     */
    public static final String SUCCESS = "0";
    public static final String FAILURE = "1";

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

    /**
     * Returns "1" when an active network exists and is connected, "0" otherwise; the getInstance
     * result is unused and the context comes from the static getContext.
     */
    public static String getConnStat() {
        ConnectionFacade.getInstance();
        ConnectivityManager connectivityManager = (ConnectivityManager) ConnectionFacade.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected() ? "1" : "0";
    }

    @NonNull
    public static ChannelContext getConnectedAddress() {
        // Optional.map yields empty when the pipeline is null or ResponseUnwrapper returns null,
        // so callers always get a context, falling back to host "" and port 0.
        return (ChannelContext) Optional.ofNullable(ConnectionFacade.getInstance().getSessionFactory().getPipeline())
                .map(ResponseUnwrapper.INSTANCE)
                .orElseGet(() -> new ChannelContext("", 0));
    }

    /**
     * A null throwable gives "unknown"; otherwise class name and message are joined by a dash. For
     * example, an IOException with message "reset" gives "java.io.IOException-reset", and a null
     * message ends in "-null".
     */
    public static String getCause(Throwable e) {
        return e == null ? "unknown" : e.getClass().getName() + "-" + e.getMessage();
    }

    /**
     * Hex of the unsigned value with no zero padding, so 255 becomes "0xff" and 16 becomes "0x10".
     */
    public static String getCause(UInt16 u16) {
        return "0x" + Integer.toHexString(u16.toUnsignedInt());
    }

    public static String str(int val) {
        return String.valueOf(val);
    }

    public static String str(long val) {
        return String.valueOf(val);
    }

    /**
     * Hash of the last connect-failure cause that was reported; shared by every instance since it
     * is static.
     */
    public static volatile int lastCauseId;

    /**
     * Suppresses only back-to-back repeats: causes A, A, B, A are reported, skipped, reported,
     * reported. Two different strings with equal hash codes also count as a repeat.
     */
    public static boolean shouldTrackConnectFailed(String cause) {
        final int id = cause.hashCode();
        if (id == lastCauseId) {
            return false;
        }
        lastCauseId = id;
        return true;
    }

    /**
     * Set by onExceptionCaught and read by onChannelInActive; nothing here clears it, so a break
     * reports the latest exception seen, or "unknown" if there was none.
     */
    public volatile Throwable lastCause;

    @Override
    public void onConnectSuccess(ChannelContext channelContext, long cost) {
        // Host and port come from the context passed in, not from the pipeline lookup the other
        // events use; the cause is blank on success.
        TrackLinkCaConnect tlcc = new TrackLinkCaConnect();
        tlcc.stat = SUCCESS;
        tlcc.host = channelContext.host;
        tlcc.port = str(channelContext.port);
        tlcc.cost = str(cost);
        tlcc.cause = "";
        tlcc.conn_state = getConnStat();
        Trackers.getInstance().sendTrackData(tlcc, "link_ca_connect", "quality", false);
    }

    @Override
    public void onConnectFailed(Throwable t, long cost) {
        // Invalid-address failures are not reported at all.
        if (t instanceof InkeConnException.InvalidConnAddressException) {
            return;
        }
        TrackLinkCaConnect tlcc = new TrackLinkCaConnect();
        tlcc.stat = FAILURE;
        // A failed attempt has no address to report, so host and port stay empty.
        tlcc.host = "";
        tlcc.port = "";
        tlcc.cost = str(cost);
        tlcc.cause = getCause(t);
        tlcc.conn_state = getConnStat();
        if (shouldTrackConnectFailed(tlcc.cause)) {
            Trackers.getInstance().sendTrackData(tlcc, "link_ca_connect", "quality", false);
        }
    }

    @Override
    public void onChannelInActive() {
        // The address is read from the current pipeline, which may already give the empty
        // fallback.
        ChannelContext channelContext = getConnectedAddress();
        TrackLinkCaConnBreak tlccb = new TrackLinkCaConnBreak();
        tlccb.host = channelContext.host;
        tlccb.port = str(channelContext.port);
        tlccb.conn = "ca";
        tlccb.cause = getCause(lastCause);
        tlccb.conn_state = getConnStat();
        Trackers.getInstance().sendTrackData(tlccb, "link_ca_conn_break", "quality", false);
    }

    @Override
    public void onExceptionCaught(Throwable lastCause) {
        this.lastCause = lastCause;
    }

    /**
     * Timeout events carry fixed values: stat FAILURE, cost "10000" and cause "timeout".
     */
    private void trackHandshakeTimeout() {
        TrackLinkCaHandshake tlcb = new TrackLinkCaHandshake();
        tlcb.stat = FAILURE;
        ChannelContext ci = TrackCa.getConnectedAddress();
        tlcb.host = ci.host;
        tlcb.port = str(ci.port);
        tlcb.cost = "10000";
        tlcb.cause = "timeout";
        tlcb.conn_state = getConnStat();
        Trackers.getInstance().sendTrackData(tlcb, "link_ca_handshake", "quality", false);
    }

    /**
     * Stat follows he.success, and cost is the event's own measured cost.
     */
    private void trackHandshake(HandshakeEvent he) {
        TrackLinkCaHandshake tlcb = new TrackLinkCaHandshake();
        tlcb.stat = he.success ? SUCCESS : FAILURE;
        ChannelContext ci = TrackCa.getConnectedAddress();
        tlcb.host = ci.host;
        tlcb.port = str(ci.port);
        tlcb.cost = str(he.cost);
        tlcb.cause = getCause(he.cause);
        tlcb.conn_state = getConnStat();
        Trackers.getInstance().sendTrackData(tlcb, "link_ca_handshake", "quality", false);
    }

    /**
     * Same fixed timeout values as the handshake timeout, sent as link_ca_login.
     */
    private void trackUaLoginTimeout() {
        TrackLinkCaLogin tlcl = new TrackLinkCaLogin();
        tlcl.stat = FAILURE;
        ChannelContext ci = TrackCa.getConnectedAddress();
        tlcl.host = ci.host;
        tlcl.port = str(ci.port);
        tlcl.cost = "10000";
        tlcl.cause = "timeout";
        tlcl.conn_state = getConnStat();
        Trackers.getInstance().sendTrackData(tlcl, "link_ca_login", "quality", false);
    }

    private void trackUaLogin(LoginResult lr) {
        TrackLinkCaLogin tlcl = new TrackLinkCaLogin();
        tlcl.stat = lr.success ? SUCCESS : FAILURE;
        ChannelContext ci = TrackCa.getConnectedAddress();
        tlcl.host = ci.host;
        tlcl.port = str(ci.port);
        tlcl.cost = str(lr.cost);
        tlcl.cause = getCause(lr.cause);
        tlcl.conn_state = getConnStat();
        Trackers.getInstance().sendTrackData(tlcl, "link_ca_login", "quality", false);
    }

    /**
     * Copies the failing packet's header fields: command as cmd, sequence as seq, clientType as
     * version, controlCode as rescode and bodyLength as body_len.
     */
    private void trackMsgParseFail(AppCharsets appCharsets, Throwable t) {
        TrackLinkCaParseFail tlcpf = new TrackLinkCaParseFail();
        ChannelContext ci = TrackCa.getConnectedAddress();
        tlcpf.host = ci.host;
        tlcpf.port = str(ci.port);
        tlcpf.cmd = str(appCharsets.command.toUnsignedInt());
        tlcpf.seq = str(appCharsets.sequence.toLong());
        tlcpf.version = str(appCharsets.clientType.toUnsignedInt());
        tlcpf.rescode = str(appCharsets.controlCode.toUnsignedInt());
        tlcpf.body_len = str(appCharsets.bodyLength.toLong());
        tlcpf.cause = getCause(t);
        tlcpf.conn_state = getConnStat();
        Trackers.getInstance().sendTrackData(tlcpf, "link_ca_parse_fail", "quality", false);
    }

    private void trackSubscribeTimeout() {
        ChannelContext ci = TrackCa.getConnectedAddress();
        TrackLinkCaSubscribe tlcs = new TrackLinkCaSubscribe();
        tlcs.stat = FAILURE;
        tlcs.host = ci.host;
        tlcs.port = str(ci.port);
        tlcs.cost = "10000";
        tlcs.cause = "timeout";
        tlcs.conn_state = getConnStat();
        Trackers.getInstance().sendTrackData(tlcs, "link_ca_subscribe", "quality", false);
    }

    private void trackSubscribe(ChannelCloseEvent evt) {
        ChannelContext ci = TrackCa.getConnectedAddress();
        // Only SUBSCRIBE_ACTION counts as a subscribe; every other reason code is reported as an
        // unsubscribe. In both cases forced sets stat to SUCCESS, timestamp fills the cost field,
        // and subReasonCode is rendered as hex.
        if (evt.reasonCode == Subscriber.SUBSCRIBE_ACTION) {
            TrackLinkCaSubscribe tlcs = new TrackLinkCaSubscribe();
            tlcs.stat = evt.forced ? SUCCESS : FAILURE;
            tlcs.host = ci.host;
            tlcs.port = str(ci.port);
            tlcs.cost = str(evt.timestamp);
            tlcs.cause = getCause(evt.subReasonCode);
            tlcs.conn_state = getConnStat();
            Trackers.getInstance().sendTrackData(tlcs, "link_ca_subscribe", "quality", false);
        } else {
            TrackLinkCaUnsubscribe tlcus = new TrackLinkCaUnsubscribe();
            tlcus.stat = evt.forced ? SUCCESS : FAILURE;
            tlcus.host = ci.host;
            tlcus.port = str(ci.port);
            tlcus.cost = str(evt.timestamp);
            tlcus.cause = getCause(evt.subReasonCode);
            tlcus.conn_state = getConnStat();
            Trackers.getInstance().sendTrackData(tlcus, "link_ca_unsubscribe", "quality", false);
        }
    }

    @Override
    public void onUserEvent(Object o) {
        // Dispatches by runtime type. RetryTask stages 0, 1 and 2 report handshake, login and
        // subscribe timeouts; other stages and other event types are ignored.
        if (o instanceof HandshakeEvent) {
            trackHandshake((HandshakeEvent) o);
        } else if (o instanceof LoginResult) {
            trackUaLogin((LoginResult) o);
        } else if (o instanceof FrameDecoder.ParseFail) {
            trackMsgParseFail(((FrameDecoder.ParseFail) o).packet, ((FrameDecoder.ParseFail) o).cause);
        } else if (o instanceof BodyDecoder.ParseFail) {
            trackMsgParseFail(((BodyDecoder.ParseFail) o).packet, ((BodyDecoder.ParseFail) o).cause);
        } else if (o instanceof RetryTask) {
            if (((RetryTask) o).stage == 0) {
                trackHandshakeTimeout();
            } else if (((RetryTask) o).stage == 1) {
                trackUaLoginTimeout();
            } else if (((RetryTask) o).stage == 2) {
                trackSubscribeTimeout();
            }
        } else if (o instanceof ChannelCloseEvent) {
            trackSubscribe((ChannelCloseEvent) o);
        }
    }
}
