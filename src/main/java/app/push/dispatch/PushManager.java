/*
 * Singleton handler for push traffic on one Connection, which setConnection must supply before any
 * packet is built. onMessage maps the command to an ack type through TYPE_CODES; recognised pushes
 * are fanned out via MsgCenter and, for SECOND_KIND messages, task ids that ask for an ack are
 * answered in one PUSH_ACK packet. A SyncTriggerEvent with needSync schedules a SYNC_PUSH request
 * after a random delay, replacing any earlier one, and onChannelActive cancels it; ackTask is the
 * shared state and is touched only under the instance lock.
 */
package app.push.dispatch;

import android.text.TextUtils;

import com.wellara.conn.core.uint.UInt16;

import androidx.annotation.GuardedBy;

import app.connection.ConnectionManager;
import app.connection2.Connection;
import app.util.AppLog;
import app.util.CommonUtils;
import app.channel.AppCharsets;
import app.channel.ChannelEvents;
import app.channel.MessageHandler;
import app.channel.address.ChannelContext;
import app.channel.event.user.SyncTriggerEvent;
import g.l.a.c.protocol.MessageTypes;
import g.l.a.c.protocol.ProtocolCodes;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushManager implements MessageHandler {

    public static final String TAG;

    /**
     * Maps incoming command codes to the type string written into each ack entry; commands absent
     * here are not handled as pushes.
     */
    public static final Map<UInt16, String> TYPE_CODES;

    public Connection connection;

    /**
     * Holds the scheduled sync request, not an ack, so a new trigger or channel activation can
     * cancel it.
     */
    @GuardedBy("this")
    public ScheduledFuture<?> ackTask;

    public static PushManager INSTANCE;

    /**
     * Builds one entry per task id, e.g. type "3" with {"a","b"} gives
     * [{"type":"3","taskid":"a"},{"type":"3","taskid":"b"}], then lets the connection wrap the
     * array into its bus payload.
     */
    private String buildAckJson (final String type, final Iterable<String> taskIds) {
        JSONArray array = new JSONArray ();
        for (final String taskId : taskIds) {
            try {
                JSONObject object = new JSONObject ();
                object.put ("type", type);
                object.put ("taskid", taskId);
                array.put (object);
            } catch (final JSONException exc) {
                // put with a literal key and string values cannot fail here, so the checked
                // exception is rethrown unchecked.
                throw new RuntimeException ("impossible", exc);
            }
        }

        return this.connection.buildBusPayload (array);
    }

    public static PushManager getInstance () {
        return PushManager.INSTANCE;
    }

    private void syncPush () {
        final AppCharsets message = this.connection.buildPacket (ProtocolCodes.SYNC_PUSH);
        this.connection.sendPacket (message, new SyncPushCallback (this));
    }

    public PushManager setConnection (final Connection connection) {
        this.connection = connection;
        return this;
    }

    public boolean hasConnection () {
        return !(this.connection == null);
    }

    @Override
    public void onUserEvent (final Object event) {
        if (event instanceof SyncTriggerEvent) {
            SyncTriggerEvent syncEvent = (SyncTriggerEvent) event;
            final boolean needSync = syncEvent.needSync;
            if (needSync) {
                // Cancel and reschedule happen under the lock so two triggers cannot both leave a
                // live task; only the latest one survives.
                synchronized (this) {
                    CommonUtils.cancelFuture (this.ackTask);
                    final PushManager manager = this;
                    // Delay comes from CommonUtils.randomInt(1, 20) in seconds, so the sync
                    // request is not sent immediately.
                    this.ackTask = ConnectionManager.getScheduler ().schedule (() -> {
                        manager.syncPush ();
                    }, CommonUtils.randomInt (1, 20), TimeUnit.SECONDS);
                }
            }
        }
    }

    @Override
    public void onMessage (final AppCharsets message) {
        // Only PUSH_MSG and SYNC_PUSH resolve to a type; a PUSH_ACK reply resolves to null and is
        // just logged below.
        final String type = PushManager.TYPE_CODES.get (message.command);
        final boolean hasType = type != null;
        if (hasType) {
            this.handlePush (message, type);
        }

        if (ProtocolCodes.PUSH_ACK.equals (message.command)) {
            AppLog.info (TAG, "推送回包消息: " + message);
        }
    }

    private void handlePush (final AppCharsets message, final String type) {
        AppLog.info (TAG, "接收到推送消息: " + message);
        MsgCenter.getInstance ().dispatch (message);
        // Every recognised push is dispatched, but only SECOND_KIND messages are acknowledged.
        if (!message.messageType.equals (MessageTypes.SECOND_KIND)) {
            return;
        }

        // Insertion-ordered set drops repeated task ids while keeping payload order for the ack.
        Set<String> taskIds = new LinkedHashSet<String> ();
        CommonUtils.parseJson (message.payload, new AckCollector (taskIds));
        // No entry asked for an ack, so no packet is sent.
        if (taskIds.isEmpty ()) {
            return;
        }

        this.sendAck (type, taskIds);
    }

    /**
     * A missing taskid reads as "" and a missing needack as false; e.g.
     * {"taskid":"t1","needack":true} is added while {"taskid":"t2"} is skipped.
     */
    public static void collectTaskId (final Set taskIds, final JSONObject object) {
        final String taskId = object.optString ("taskid");
        boolean needAck = false;
        needAck = object.optBoolean ("needack", needAck);
        if (needAck && !TextUtils.isEmpty (taskId)) {
            taskIds.add (taskId);
        }
    }

    /**
     * The reply is marked SECOND_KIND with the ack JSON as payload; its send result is only logged
     * by AckSendCallback.
     */
    public void sendAck (final String type, final Iterable<String> taskIds) {
        final String json = this.buildAckJson (type, taskIds);
        final AppCharsets request = this.connection.buildPacket (ProtocolCodes.PUSH_ACK);
        request.messageType = MessageTypes.SECOND_KIND;
        request.payload = CommonUtils.toBytes (json);
        this.connection.sendPacket (request, new AckSendCallback (this));
    }

    @Override
    public void onChannelActive () {
        // Locked like onUserEvent because both replace or cancel ackTask; activation drops any
        // pending sync request.
        synchronized (this) {
            CommonUtils.cancelFuture (this.ackTask);
        }
    }

    @Override
    public void onConnectCanceled (final ChannelContext ctx, final long socketVer) {
        ChannelEvents.onConnectCanceled (this, ctx, socketVer);
    }

    @Override
    public void onReconnected () {
        ChannelEvents.onReconnected (this);
    }

    @Override
    public void onShutdown () {
        ChannelEvents.onShutdown (this);
    }

    @Override
    public void onChannelInActive () {
        ChannelEvents.onChannelInActive (this);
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

    static {
        TAG = "Push";
        TYPE_CODES = new HashMap<UInt16, String> ();
        PushManager.TYPE_CODES.put (ProtocolCodes.PUSH_MSG, "3");
        PushManager.TYPE_CODES.put (ProtocolCodes.SYNC_PUSH, "4");
        PushManager.INSTANCE = new PushManager ();
    }
}
