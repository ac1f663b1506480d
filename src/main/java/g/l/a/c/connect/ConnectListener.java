/*
 * Netty listener attached to one connection attempt's future by ParallelConnectStrategy.connect.
 * It stores that attempt's address and future plus the state shared by every attempt of the same
 * connect call. When the future completes, it hands all of this and the finished future back to
 * onChannelComplete, where the race between attempts is decided.
 */
package g.l.a.c.connect;

import app.connection2.Connection;

import app.channel.address.ChannelContext;

import io.netty.channel.ChannelFuture;
import io.netty.util.concurrent.GenericFutureListener;
import io.netty.util.concurrent.Future;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class ConnectListener implements GenericFutureListener {
    private final ParallelConnectStrategy strategy;
    /**
     * One instance is shared by all listeners of a connect call; the first successful attempt
     * flips it to true, so any later success closes its own channel.
     */
    private final AtomicBoolean connected;
    private final ChannelFuture channel;
    private final List channels;
    private final Connection callback;
    private final ChannelContext address;
    private final int totalCount;
    /**
     * Shared counter and message list; when the count reaches totalCount, every attempt has failed
     * and a single failure is reported.
     */
    private final AtomicInteger failCount;
    private final List failures;
    private final long startTime;

    public ConnectListener(ParallelConnectStrategy strategy, AtomicBoolean connected, ChannelContext address, List channels, ChannelFuture channel, Connection callback, long startTime, AtomicInteger failCount, List failures, int totalCount) {
        this.strategy = strategy;
        this.connected = connected;
        this.address = address;
        this.channels = channels;
        this.channel = channel;
        this.callback = callback;
        this.startTime = startTime;
        this.failCount = failCount;
        this.failures = failures;
        this.totalCount = totalCount;
    }

    @Override
    public final void operationComplete(Future future) throws Exception {
        strategy.onChannelComplete(
                connected,
                address,
                channels,
                channel,
                callback,
                startTime,
                failCount,
                failures,
                totalCount,
                future);
    }
}
