/*
 * Runs a fixed-delay ping loop from each onReconnected until the channel drops or the connection
 * shuts down. Each ping stores its send time under the packet id in sentAt, and onMessage turns a
 * matching echo into an RttEvent. sentAt is touched by both the scheduler's ping and the message
 * callback, hence the concurrent map.
 */
package app.channel.handler.keepalive;

import com.wellara.conn.core.uint.UInt16;

import app.channel.AppCharsets;
import app.channel.MessageHandler;
import app.connection.ConnectionManager;
import app.connection2.Connection;
import app.util.AppLog;
import app.util.CommonUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Sends an empty keep-alive packet every interval seconds while the connection is logged in, and
 * fires an RttEvent when the server echoes it (same id).
 */
public class KeepAliveHandler implements MessageHandler {

    public static final String TAG = "KeepAlive";

    public final Connection connection;
    public final int intervalSec;
    public final UInt16 command;
    public final Map<UInt16, Long> sentAt = new ConcurrentHashMap<>();
    public ScheduledFuture<?> task;

    public KeepAliveHandler(Connection connection, int intervalSec, UInt16 command) {
        this.connection = connection;
        this.intervalSec = intervalSec;
        this.command = command;
    }

    @Override
    public synchronized void onReconnected() {
        // Restarting drops any earlier loop and its unanswered pings. With intervalSec 30, the
        // first ping goes 30 s after onReconnected, and each later one 30 s after the previous
        // ping returns.
        CommonUtils.cancelFuture(task);
        sentAt.clear();
        task = ConnectionManager.getScheduler().scheduleWithFixedDelay(this::ping, intervalSec,
                intervalSec, TimeUnit.SECONDS);
    }

    private void ping() {
        if (!connection.hasChannel()) {
            return;
        }
        AppCharsets packet = connection.buildPacket(command);
        // Stored before the send, so an echo that arrives quickly still finds its entry; a failed
        // send removes the entry again.
        sentAt.put(packet.id, CommonUtils.elapsedRealtime());
        connection.sendPacket(packet, new Connection.ResultCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFail(int code, Throwable cause) {
                sentAt.remove(packet.id);
                AppLog.warn(TAG, "keepalive send failed: " + code);
            }
        });
    }

    @Override
    public void onMessage(AppCharsets msg) {
        if (!command.equals(msg.command)) {
            return;
        }
        // remove lets each id answer once, so a duplicate echo, or one that arrives after the map
        // was cleared, finds nothing. Example: sent at 5000 and echoed at 5120 gives rtt 120.
        Long start = sentAt.remove(msg.id);
        if (start != null) {
            connection.dispatchUserEvent(new RttEvent(CommonUtils.elapsedRealtime() - start));
        }
    }

    @Override
    public synchronized void onChannelInActive() {
        CommonUtils.cancelFuture(task);
        task = null;
        sentAt.clear();
    }

    @Override
    public void onShutdown() {
        onChannelInActive();
    }
}
