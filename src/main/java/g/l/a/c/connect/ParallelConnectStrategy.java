/*
 * Races connections to several addresses at once and keeps the first that succeeds. connect
 * collects addresses, starts one Netty connect per address and attaches a ConnectListener to each,
 * and every listener calls back into onChannelComplete with shared state. There the first success
 * cancels and closes the rest and reports the session, while failure is reported only once every
 * attempt has failed. The channels field holds the latest batch of futures, so cancel,
 * isConnecting and getActiveChannel act on it.
 */
package g.l.a.c.connect;

import com.wellara.conn.core.InkeConnException;

import androidx.annotation.NonNull;
import androidx.annotation.GuardedBy;

import app.connection2.Connection;
import app.util.AppLog;
import app.util.CommonUtils;

import app.channel.address.ChannelContext;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.util.concurrent.Future;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class ParallelConnectStrategy implements ConnectStrategy {
    public static final String TAG = "ParallelConnectStrategy";
    /**
     * Read on each pass of collectAddresses, so it bounds how many times the connection is asked
     * for an address; at 0 nothing is collected and connect fails at once.
     */
    public static volatile int maxParallel = 4;

    @GuardedBy("this")
    public volatile List<ChannelFuture> channels = Collections.emptyList();

    @Override
    public Channel getActiveChannel() {
        // Scans in the order the attempts were started and returns the first active channel.
        for (ChannelFuture future : channels) {
            if (future.channel() != null) {
                if (future.channel().isActive()) {
                    return future.channel();
                }
            }
        }
        return null;
    }

    @Override
    public synchronized void cancel() {
        // A null keep matches no future, so every attempt in the current batch is cancelled and
        // closed.
        cancelOthers(channels, null);
    }

    @Override
    public synchronized void connect(Bootstrap client, Connection connection) {
        long startTime = CommonUtils.elapsedRealtime();
        connection.notifyListenersActive();
        Set<ChannelContext> address = collectAddresses(connection);
        if (address.isEmpty()) {
            connection.notifyConnectFailed(new InkeConnException.InvalidConnAddressException("address is empty"), CommonUtils.elapsedRealtime() - startTime);
        } else {
            // Per-batch state shared by all listeners: the success flag, the failure counter and
            // messages, and the futures list that the winner scans to cancel the others.
            int totalCount = address.size();
            AtomicBoolean connected = new AtomicBoolean(false);
            AtomicInteger failCount = new AtomicInteger(0);
            final List failures = new ArrayList();
            final List<ChannelFuture> channels = new ArrayList<>();
            for (ChannelContext connContext : address) {
                AppLog.debug(TAG, "start connect -> " + connContext.host + ":" + connContext.port);
                ChannelFuture future = client.connect(connContext.host, connContext.port);
                channels.add(future);
                future.addListener(new ConnectListener(this,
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
            // Published only after every future is started; listeners already hold the local list,
            // so they do not depend on this field.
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

    /**
     * Runs once per attempt. Example with three addresses: the second succeeds first, wins the
     * compareAndSet, cancels and closes the other two and reports the session; those two cancelled
     * futures then arrive as failures, so failCount reaches only 2, never 3, and no failure
     * follows a success.
     */
    public void onChannelComplete(AtomicBoolean connected,
                                  ChannelContext connContext,
                                  List channels,
                                  ChannelFuture channel,
                                  Connection connection,
                                  long startTime,
                                  AtomicInteger failCount,
                                  List failures,
                                  int totalCount,
                                  Future future) throws Exception {
        if (future.isSuccess()) {
            if (connected.compareAndSet(false, true)) {
                AppLog.debug(TAG, "first connection is Success -> " + connContext.host + ":" + connContext.port);
                // Takes the same monitor as connect, so on another thread it waits until connect
                // has finished starting the batch.
                synchronized (this) {
                    cancelOthers(channels, channel);
                }
                connection.setActiveSession(connContext, CommonUtils.elapsedRealtime() - startTime);
            } else {
                AppLog.debug(TAG, "some one has connect success earlier -> " + connContext.host + ":" + connContext.port);
                CommonUtils.closeChannel(channel, TAG);
            }
        } else {
            AppLog.debug(TAG, "connection fail -> " + connContext.host + ":" + connContext.port + " Cause " + describeFailure(future));
            // The lock keeps the increment and the append together, so the list is complete when
            // the last failure reports it.
            synchronized (this) {
                int count = failCount.incrementAndGet();
                failures.add(describeFailure(future));
                // Equality rather than >= means exactly one report: with three addresses that all
                // fail, only the call that raises the count to 3 notifies.
                if (count == totalCount) {
                    connection.notifyConnectFailed(new InkeConnException(failures.toString()), CommonUtils.elapsedRealtime() - startTime);
                }
            }
        }
    }

    /**
     * Checks cancellation before the cause; a cause with no message adds null to the reported
     * list.
     */
    private String describeFailure(Future<?> future) {
        if (future.isSuccess()) {
            return "success, impossible";
        }
        if (future.isCancelled()) {
            return "cancelled";
        }
        Throwable throwable = future.cause();
        if (throwable != null) {
            return throwable.getMessage();
        }
        return "unknown fail";
    }

    /**
     * Cancels each unfinished future other than keep, compared by identity, and closes the channel
     * of every one of them, finished or not.
     */
    private void cancelOthers(@NonNull List<ChannelFuture> list, ChannelFuture keep) {
        for (ChannelFuture channelFuture : list) {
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
        for (ChannelFuture channelFuture : channels) {
            if (!channelFuture.isDone()) {
                return true;
            }
        }
        return false;
    }
}
