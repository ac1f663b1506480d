/*
 * Logs every packet that arrived outside the socket. For each packet whose messageType equals
 * MessageTypes.SECOND_KIND, it dispatches a SyncTriggerEvent(true) through the connection, so a
 * reply holding several such packets dispatches several events.
 */
package app.channel.codec;

import app.channel.AppCharsets;
import app.channel.event.user.SyncTriggerEvent;
import app.connection2.Connection;
import app.util.AppLog;
import g.l.a.c.protocol.MessageTypes;

/**
 * Watches packets that arrive outside the socket (HTTP backup). Pushes that want an ack cannot be
 * acked there, so it asks the connection for a SYNC_PUSH, which fetches and acks them once the
 * socket is back.
 */
public class MessageTracker {

    public static final String TAG = "MessageTracker";

    public final Connection connection;

    public MessageTracker(Connection connection) {
        this.connection = connection;
    }

    public void track(AppCharsets msg) {
        AppLog.debug(TAG, "track: " + msg);
        if (MessageTypes.SECOND_KIND.equals(msg.messageType)) {
            connection.dispatchUserEvent(new SyncTriggerEvent(true));
        }
    }
}
