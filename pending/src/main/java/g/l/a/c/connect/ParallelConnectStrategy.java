package g.l.a.c.connect;

import com.wellara.conn.core.InkeConnException;

import androidx.annotation.NonNull;
import androidx.annotation.GuardedBy;

import app.connection2.Connection;
import app.util.AppLog;
import app.util.CommonUtils;

import net.link.client.core.address.ChannelContext;

import j.a.a.h_2;
import j.a.c.I;
import j.a.c.N;
import j.a.f.b.y;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class ParallelConnectStrategy implements ConnectStrategy {
    public static final String TAG = "ParallelConnectStrategy";
    public static volatile int maxParallel = 4;

    @GuardedBy("this")
    public volatile List<N> channels = Collections.emptyList();

    @Override
    public I getActiveChannel() {
        for (N future : channels) {
            if (future.N() != null) {
                if (future.N().isActive()) {
                    return future.N();
                }
            }
        }
        return null;
    }

    @Override
    public synchronized void cancel() {
        cancelOthers(channels, null);
    }

    @Override
    public synchronized void connect(h_2 client, Connection connection) {
        long startTime = CommonUtils.elapsedRealtime();
        connection.notifyListenersActive();
        Set<ChannelContext> address = collectAddresses(connection);
        if (address.isEmpty()) {
            connection.notifyConnectFailed(new InkeConnException.InvalidConnAddressException("address is empty"), CommonUtils.elapsedRealtime() - startTime);
        } else {
            int totalCount = address.size();
            AtomicBoolean connected = new AtomicBoolean(false);
            AtomicInteger failCount = new AtomicInteger(0);
            final List failures = new ArrayList();
            final List<N> channels = new ArrayList<>();
            for (ChannelContext connContext : address) {
                AppLog.debug(TAG, "start connect -> " + connContext.host + ":" + connContext.port);
                N future = client.c(connContext.host, connContext.port);
                channels.add(future);
                future.b(new ConnectListener(this,
                        connected,
                        connContext,
                        channels,
                        future,
                        connection,
                        startTime,
                        failCount,
                        failures,
                        totalCount));
            }
            this.channels = channels;
        }
    }

    // Asks the connection for up to maxParallel addresses; duplicates collapse in the set.
    private Set<ChannelContext> collectAddresses(Connection connection) {
        Set<ChannelContext> set = new HashSet<>();
        for (int i = 0; i < maxParallel; i++) {
            ChannelContext connContext = connection.getSessionInfo();
            if (ChannelContext.isValid(connContext)) {
                set.add(connContext);
            }
        }
        return set;
    }

    public void onChannelComplete(AtomicBoolean connected,
                                  ChannelContext connContext,
                                  List channels,
                                  N channel,
                                  Connection connection,
                                  long startTime,
                                  AtomicInteger failCount,
                                  List failures,
                                  int totalCount,
                                  y future) throws Exception {
        if (future.isSuccess()) {
            if (connected.compareAndSet(false, true)) {
                AppLog.debug(TAG, "first connection is Success -> " + connContext.host + ":" + connContext.port);
                cancelOthers(channels, channel);
                connection.setActiveSession(connContext, CommonUtils.elapsedRealtime() - startTime);
            } else {
                AppLog.debug(TAG, "some one has connect success earlier -> " + connContext.host + ":" + connContext.port);
                CommonUtils.closeChannel(channel, TAG);
            }
        } else {
            AppLog.debug(TAG, "connection fail -> " + connContext.host + ":" + connContext.port + " Cause " + describeFailure(future));
            synchronized (this) {
                int count = failCount.incrementAndGet();
                failures.add(describeFailure(future));
                if (count == totalCount) {
                    connection.notifyConnectFailed(new InkeConnException(failures.toString()), CommonUtils.elapsedRealtime() - startTime);
                }
            }
        }
    }

    private String describeFailure(y<?> future) {
        if (future.isSuccess()) {
            return "success, impossible";
        }
        if (future.isCancelled()) {
            return "cancelled";
        }
        Throwable throwable = future.P();
        if (throwable != null) {
            return throwable.getMessage();
        }
        return "unknown fail";
    }

    private void cancelOthers(@NonNull List<N> list, N keep) {
        for (N channelFuture : list) {
            if (channelFuture != keep) {
                if (!channelFuture.isDone()) {
                    channelFuture.cancel(true);
                }
                CommonUtils.closeChannel(channelFuture, TAG);
            }
        }
    }

    @Override
    public synchronized boolean isConnecting() {
        for (N channelFuture : channels) {
            if (!channelFuture.isDone()) {
                return true;
            }
        }
        return false;
    }
}
