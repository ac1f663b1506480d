/*
 * Wraps ConnectionFacade in static calls. init builds the connection from the session number and a
 * supplier that rebuilds the device params each time it is asked. setUid then starts the
 * connection for a user, and clear2 stops it. Sends go out as BUS requests with a fixed reply
 * timeout. Subscribed topics are kept in the facade's channel map, so they outlive a stop.
 * Listeners are matched by event and message type, with * standing for any.
 */
package app.connection.track;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

import org.json.JSONObject;

import app.conn.send.Callback2;
import app.conn.send.SendRequest;
import app.connection3.ConnectionFacade;
import app.device.DeviceInfo;
import app.msg.MsgListener;
import app.push.subscribe.Subscriber;
import app.uint.UInt32;
import app.uint.UInt64;
import g.l.a.c.protocol.ProtocolCodes;

/**
 * Static facade of the long connection used by NewConnectionServiceImpl: sets the connection up
 * on {@link ConnectionFacade}, starts and stops it for a user, sends bus messages with a reply
 * callback, keeps the subscribed topics and registers message listeners on the MsgCenter.
 */
public final class ConnectionTracker {

    /** Reply timeout of a bus message, in seconds. */
    public static final int SEND_TIMEOUT_SEC = 3;

    private ConnectionTracker() {
    }

    /**
     * Builds the facade connection for the connection session: the login config is the device
     * (atom) params, which carry uid and sid once the user is logged in.
     *
     * @param session   the connection session (uidConfig of every packet)
     * @param productId the app's product key / config URL; not needed by the transport
     */
    public static void init(@NonNull Application app, long session, @Nullable String productId) {
        // The config supplier is a method reference, so the device params are read afresh each
        // time the facade asks, not once here.
        ConnectionFacade.getInstance().newBuilder()
                .setSessionConfig(UInt32.valueOf(session))
                .setConfigSupplier(ConnectionTracker::loginConfig)
                .connect(app);
    }

    /** The login config sent as bus_buf: the current device params. */
    public static JSONObject loginConfig() {
        // Each map entry becomes a string member of the JSON object.
        Map<String, String> params = DeviceInfo.getInstance().getParams().toMap();
        return new JSONObject(params);
    }

    /** Starts (or restarts) the connection for the user. */
    public static void setUid(long uid) {
        // The uid is wrapped as an unsigned 64-bit value before the session factory starts.
        ConnectionFacade.getInstance().getSessionFactory().start(UInt64.valueOf(uid));
    }

    /**
     * Sends a business message as a BUS packet; the callback gets the reply that carries the same
     * b.id, or a failure (no connection, timeout, b.err != 0).
     */
    public static void sendLog(@NonNull JSONObject json, @Nullable Callback2 callback) {
        SendRequest.Builder builder = SendRequest.builder(ProtocolCodes.BUS, json).setTimeout(SEND_TIMEOUT_SEC);
        // Without a callback the request is still sent; only its reply goes unreported.
        if (callback != null) {
            builder.setCallback(callback);
        }
        ConnectionFacade.getInstance().addListener(builder.build());
    }

    /** Stops the connection (logout). Subscribed topics are kept for the next start. */
    public static void clear2() {
        ConnectionFacade.getInstance().getSessionFactory().stop();
    }

    /**
     * Subscribes the topic on the live connection and keeps it, so a new connection subscribes it
     * again.
     */
    public static void startSubscription(@NonNull String topic) {
        // This is the facade's own map, so topics put here persist across stop and start.
        Map<String, Subscriber> channels = ConnectionFacade.getInstance().getChannels();
        Subscriber subscriber = channels.get(topic);
        // A kept subscriber for the topic is reused; a first subscription creates one and keeps
        // it. subscribe is called either way, so a repeated call subscribes again.
        if (subscriber == null) {
            subscriber = ConnectionFacade.getInstance().getChannel(topic);
            channels.put(topic, subscriber);
        }
        subscriber.subscribe();
    }

    /** Unsubscribes the topic and forgets it. */
    public static void removeSubscription(@NonNull String topic) {
        // Removing a topic that was never subscribed does nothing.
        Subscriber subscriber = ConnectionFacade.getInstance().getChannels().remove(topic);
        if (subscriber != null) {
            subscriber.unsubscribe();
        }
    }

    /**
     * Listens for messages of the event (b.ev) and message type (ms[].tp); an empty tag or topic
     * means any.
     */
    public static void subscribe(@NonNull String tag, @NonNull String topic, @NonNull MsgListener listener) {
        // For example, tag "" and topic "chat" register the listener for event * with type chat.
        ConnectionFacade.getInstance().sendRequest(TextUtils.isEmpty(tag) ? "*" : tag,
                TextUtils.isEmpty(topic) ? "*" : topic, listener);
    }

    /** Removes the listener from every subscription. */
    public static void subscribeListener(@NonNull MsgListener listener) {
        ConnectionFacade.getInstance().sendPacket(listener);
    }
}
