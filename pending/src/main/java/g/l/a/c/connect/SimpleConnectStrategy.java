package g.l.a.c.connect;

import com.wellara.conn.core.InkeConnException;

import androidx.annotation.GuardedBy;

import app.connection2.Connection;
import app.util.CommonUtils;

import net.link.client.core.address.ChannelContext;

import j.a.a.h_2;
import j.a.c.I;
import j.a.c.N;

import t.a.a.A;

public class SimpleConnectStrategy implements ConnectStrategy {
    public static final String TAG = "SimpleConnectStrategy";

    @GuardedBy("this")
    public N channel;

    @Override
    public void connect(h_2 client, Connection connection) {
        long startTime = CommonUtils.elapsedRealtime();
        connection.notifyListenersActive();
        ChannelContext connContext = connection.getSessionInfo();
        if (!ChannelContext.isValid(connContext)) {
            connection.notifyConnectFailed(new InkeConnException.InvalidConnAddressException("host invalid"), 0L);
            return;
        }

        N future = client.c(connContext.host, connContext.port).b(result -> {
            long elapsed = CommonUtils.elapsedRealtime() - startTime;
            if (result.isSuccess()) {
                connection.setActiveSession(connContext, elapsed);
            } else if (result.isCancelled()) {
                connection.notifyConnected(connContext, elapsed);
            } else {
                connection.notifyConnectFailed(result.P(), elapsed);
            }
        });
        synchronized (this) {
            channel = future;
        }
    }

    @Override
    public I getActiveChannel() {
        return (I) A.b(channel).b(ChannelExtractor.INSTANCE).a(ActivePredicate.INSTANCE).a(() -> null);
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
