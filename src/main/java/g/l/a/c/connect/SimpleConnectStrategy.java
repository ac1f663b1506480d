/*
 * Connects to a single address taken from the Connection and reports the outcome to it. connect
 * starts a Netty connect and maps the completed future to a success, cancel or failure callback.
 * It stores the future in the channel field, which cancel, isConnecting and getActiveChannel then
 * act on.
 */
package g.l.a.c.connect;

import com.wellara.conn.core.InkeConnException;

import androidx.annotation.GuardedBy;

import app.connection2.Connection;
import app.util.CommonUtils;

import app.channel.address.ChannelContext;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;

import java.util.Optional;

public class SimpleConnectStrategy implements ConnectStrategy {
    public static final String TAG = "SimpleConnectStrategy";

    @GuardedBy("this")
    public ChannelFuture channel;

    @Override
    public void connect(Bootstrap client, Connection connection) {
        long startTime = CommonUtils.elapsedRealtime();
        connection.notifyListenersActive();
        ChannelContext connContext = connection.getSessionInfo();
        if (!ChannelContext.isValid(connContext)) {
            // An invalid address fails before any channel is opened and is reported with zero
            // elapsed time.
            connection.notifyConnectFailed(new InkeConnException.InvalidConnAddressException("host invalid"), 0L);
            return;
        }

        ChannelFuture future = client.connect(connContext.host, connContext.port).addListener(result -> {
            long elapsed = CommonUtils.elapsedRealtime() - startTime;
            if (result.isSuccess()) {
                connection.setActiveSession(connContext, elapsed);
            } else if (result.isCancelled()) {
                connection.notifyConnectCanceled(connContext, elapsed);
            } else {
                connection.notifyConnectFailed(result.cause(), elapsed);
            }
        });
        // The future is stored only after its listener is attached, so the listener may already
        // have fired by this point.
        synchronized (this) {
            channel = future;
        }
    }

    @Override
    public Channel getActiveChannel() {
        // Yields null when no connect has run, when channel() returns null, or when the channel is
        // not active.
        return (Channel) Optional.ofNullable(channel).map(ChannelExtractor.INSTANCE).filter(ActivePredicate.INSTANCE).orElseGet(() -> null);
    }

    @Override
    public synchronized void cancel() {
        if (channel == null) {
            return;
        }
        if (!channel.isDone()) {
            channel.cancel(true);
        }
        CommonUtils.closeChannel(channel, TAG);
    }

    @Override
    public synchronized boolean isConnecting() {
        return channel != null && !channel.isDone();
    }
}
