/*
 * Keeps one push subscription, identified by subscribeId, on the shared session connection.
 * subscribe registers an HttpBackupTask listener, dispatches StartBackupEvent, registers itself
 * and sends a SUBSCRIBE request at once or, with no channel yet, defers it to a
 * SubscribeChannelListener. Each send records pending, action and startTime; the SUBSCRIBE reply
 * in onMessage cancels the timeout, reports a ChannelCloseEvent and clears pending. An inactive
 * channel that reconnects triggers a RESUBSCRIBE_ACTION request, while unsubscribe empties
 * subscribeId and sends UNSUBSCRIBE_ACTION, whose reply removes this object's listeners.
 */
package app.push.subscribe;

import android.text.TextUtils;

import com.wellara.conn.core.uint.UInt16;

import androidx.annotation.NonNull;

import app.connection.ConnectionManager;
import app.connection2.Connection;
import app.connection3.ConnectionFacade;
import app.http.backup.HttpBackupTask;
import app.http.backup.model.ChannelCloseEvent;
import app.http.backup.model.StartBackupEvent;
import app.http.backup.model.StopBackupEvent;
import app.timer.DelayedRunner;
import app.util.AppLog;
import app.util.CommonUtils;
import app.channel.AppCharsets;
import app.channel.ChannelEvents;
import app.channel.MessageHandler;
import app.channel.address.ChannelContext;
import g.l.a.c.protocol.ProtocolCodes;

import java.util.concurrent.TimeUnit;

public class Subscriber implements MessageHandler {

    public static final UInt16 SUBSCRIBE_ACTION;

    public static final UInt16 UNSUBSCRIBE_ACTION;

    public static final UInt16 RESUBSCRIBE_ACTION;

    public final String logTag;

    /**
     * An empty value marks the subscriber as unsubscribed: it stops resubscribes and makes the
     * next reply remove the listeners.
     */
    public volatile String subscribeId;

    public MessageHandler reconnectListener;

    public MessageHandler msgListener;

    /**
     * Set by onChannelInActive and consumed by onReconnected; both are synchronized so the check
     * and reset see one consistent value.
     */
    public volatile boolean channelInactive;

    /**
     * Runs the retry armed by SubscribeAckCallback after ConnectionManager.getWriteTimeout()
     * milliseconds unless a reply or channel activation cancels it.
     */
    public final DelayedRunner timeoutHandler;

    /**
     * action, startTime and pending describe the request in flight; sendSubscribe writes them
     * before sending so a quick reply sees them set.
     */
    public volatile UInt16 action;

    public volatile long startTime;

    public volatile boolean pending;

    public Subscriber (final String subscribeId) {
        // identityHashCode tells instances apart in logs.
        this.logTag = "Subscriber-" + System.identityHashCode (this);
        this.channelInactive = false;
        this.timeoutHandler = new DelayedRunner (ConnectionManager.getScheduler (), ConnectionManager.getWriteTimeout (), TimeUnit.MILLISECONDS);
        this.subscribeId = subscribeId;
    }

    public static String subscribeIdOf (final Subscriber subscriber) {
        return subscriber.subscribeId;
    }

    public static String logTagOf (final Subscriber subscriber) {
        return subscriber.logTag;
    }

    public static DelayedRunner timeoutHandlerOf (final Subscriber subscriber) {
        return subscriber.timeoutHandler;
    }

    /**
     * May return null; every caller checks and then does nothing.
     */
    public static Connection getConnection () {
        return ConnectionFacade.getInstance ().getSessionFactory ().getPipeline ();
    }

    public String getSubscribeId () {
        return this.subscribeId;
    }

    public void subscribe () {
        // Cleared first so nothing is taken as a reply until this call's own request is sent.
        this.pending = false;

        final Connection connection = getConnection ();
        if (connection == null) {
            return;
        }

        // The backup task is created once and reused by later subscribe calls.
        if (this.msgListener == null) {
            this.msgListener = new HttpBackupTask (connection, this);
        }
        connection.addListener (this.msgListener);
        connection.dispatchUserEvent (new StartBackupEvent (this.subscribeId));

        connection.addListener (this);
        // With a channel the request goes out now; otherwise SubscribeChannelListener sends it on
        // the first reconnect.
        final boolean hasChannel = connection.hasChannel ();
        if (hasChannel) {
            this.subscribeOnActive (connection, this.subscribeId);
        }
        else {
            this.reconnectListener = new SubscribeChannelListener (this, connection);
            connection.addListener (this.reconnectListener);
        }
    }

    public void unsubscribe () {
        final Connection connection = getConnection ();
        if (connection == null) {
            return;
        }

        // The old id goes into the request, while the emptied field lets a later reply's handling
        // remove the listeners.
        final String subscribeId = this.subscribeId;
        this.subscribeId = "";
        if (this.reconnectListener != null) {
            connection.removeListener (this.reconnectListener);
            this.reconnectListener = null;
        }

        connection.dispatchUserEvent (new StopBackupEvent (this.subscribeId));
        if (!connection.hasChannel ()) {
            return;
        }

        AppLog.debug (this.logTag, "3. channel active, start unsubscribe, subscribeID = " + subscribeId);
        this.sendSubscribe (connection, Subscriber.UNSUBSCRIBE_ACTION, subscribeId);
    }

    @Override
    public synchronized void onChannelInActive () {
        this.channelInactive = true;
    }

    public static void subscribeWith (final Subscriber subscriber, final Connection connection, final String subscribeId) {
        subscriber.subscribeOnActive (connection, subscribeId);
    }

    private void sendSubscribe (final Connection connection, final UInt16 action, final String subscribeId) {
        // A null or empty id sends nothing and leaves pending, action and startTime unchanged.
        if (TextUtils.isEmpty (subscribeId)) {
            return;
        }

        this.pending = true;
        this.action = action;
        this.startTime = CommonUtils.elapsedRealtime ();
        connection.sendPacket (this.buildSubscribeRequest (connection, action, subscribeId), new SubscribeAckCallback (this, action, subscribeId, connection));
    }

    private void subscribeOnActive (final Connection connection, final String subscribeId) {
        AppLog.debug (this.logTag, "1. channel active, start subscribe, subscribeID = " + subscribeId);
        this.sendSubscribe (connection, Subscriber.SUBSCRIBE_ACTION, subscribeId);
    }

    /**
     * e.g. id "abc123" with SUBSCRIBE_ACTION yields a SUBSCRIBE packet whose payload carries topic
     * "topic_23" and liveId "abc123".
     */
    @NonNull
    public AppCharsets buildSubscribeRequest (final Connection connection, final UInt16 action, final String subscribeId) {
        final AppCharsets message = connection.buildPacket (ProtocolCodes.SUBSCRIBE);
        final SubscribeParams params = SubscribeParams.of (subscribeId);
        message.payload = SubscribeParams.encode (action, params);
        return message;
    }

    private void handleSubscribeResponse (final AppCharsets message) {
        // Only a default-type reply has its body decoded, and only for the log.
        final boolean isDefaultType = CommonUtils.isDefaultType (message);
        if (isDefaultType) {
            final SubscribeResponse response = SubscribeResponse.decode (message.payload);
            AppLog.debug (this.logTag, "订阅回执: " + response);
        }

        final Connection connection = getConnection ();
        if (connection == null) {
            return;
        }
        // Reports action, success flag, control code and time since startTime for every reply,
        // successful or not.
        connection.dispatchUserEvent (new ChannelCloseEvent (this.action, isDefaultType, message.controlCode, CommonUtils.elapsedRealtime () - this.startTime, this.subscribeId));

        // Identity comparison holds because this class only ever assigns action one of the static
        // constants.
        final boolean isSubscribeAction = this.action == Subscriber.SUBSCRIBE_ACTION || this.action == Subscriber.RESUBSCRIBE_ACTION;
        if (isDefaultType && isSubscribeAction) {
            AppLog.debug (this.logTag, "2. subscribe success, prepared for business. Oh Ye!, subscribeID = " + subscribeId);
        }
        // A live subscription keeps its listeners; only once unsubscribe has emptied subscribeId
        // are this and the backup listener removed.
        if (!TextUtils.isEmpty (subscribeId)) {
            return;
        }

        connection.removeListener (this);
        if (this.msgListener != null) {
            connection.removeListener (this.msgListener);
            this.msgListener = null;
        }
    }

    @Override
    public void onMessage (final AppCharsets message) {
        // A message is treated as a reply only while a request is pending, and only a subscribe
        // reply clears pending.
        if (!this.pending) {
            return;
        }

        if (message.command.equals (ProtocolCodes.SUBSCRIBE)) {
            // Cancelled first so the retry armed on send cannot fire once the reply is in.
            this.timeoutHandler.cancel ();
            AppLog.info (this.logTag, "subscribe response: " + message);
            this.handleSubscribeResponse (message);
            this.pending = false;
        }
    }

    @Override
    public void onChannelActive () {
        // Channel activation drops any armed timeout, so no retry fires for a request sent before
        // it.
        this.timeoutHandler.cancel ();
    }

    @Override
    public synchronized void onReconnected () {
        // Resubscribes only if the channel went inactive and an id is still held; e.g. inactive
        // then reconnect with "abc" sends RESUBSCRIBE_ACTION, a reconnect without prior inactivity
        // sends nothing.
        if (this.channelInactive && !TextUtils.isEmpty (this.subscribeId)) {
            AppLog.debug (this.logTag, "reconnect success, need send Subscribe");
            final Connection connection = getConnection ();
            if (connection != null) {
                this.sendSubscribe (connection, Subscriber.RESUBSCRIBE_ACTION, this.subscribeId);
            }
        }
        // Reset in every case, so one inactive period yields at most one resubscribe.
        this.channelInactive = false;
    }

    @Override
    public void onConnectCanceled (final ChannelContext ctx, final long socketVer) {
        ChannelEvents.onConnectCanceled (this, ctx, socketVer);
    }

    @Override
    public void onShutdown () {
        ChannelEvents.onShutdown (this);
    }

    @Override
    public void onConnectFailed (final Throwable throwable, final long socketVer) {
        ChannelEvents.onConnectFailed (this, throwable, socketVer);
    }

    @Override
    public void onConnectSuccess (final ChannelContext ctx, final long socketVer) {
        ChannelEvents.onConnectSuccess (this, ctx, socketVer);
    }

    @Override
    public void onExceptionCaught (final Throwable throwable) {
        ChannelEvents.onExceptionCaught (this, throwable);
    }

    @Override
    public void onUserEvent (final Object event) {
        ChannelEvents.onUserEvent (this, event);
    }

    static {
        // Each value is the action code SubscribeParams.encode writes as the first two payload
        // bytes.
        SUBSCRIBE_ACTION = UInt16.fromInt (256);
        UNSUBSCRIBE_ACTION = UInt16.fromInt (512);
        RESUBSCRIBE_ACTION = UInt16.fromInt (768);
    }
}
