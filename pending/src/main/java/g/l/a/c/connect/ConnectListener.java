package g.l.a.c.connect;

import app.connection2.Connection;

import net.link.client.core.address.ChannelContext;

import j.a.c.N;
import j.a.f.b.A;
import j.a.f.b.y;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class ConnectListener implements A {
    private final ParallelConnectStrategy strategy;
    private final AtomicBoolean connected;
    private final N channel;
    private final List channels;
    private final Connection callback;
    private final ChannelContext address;
    private final int totalCount;
    private final AtomicInteger failCount;
    private final List failures;
    private final long startTime;

    public ConnectListener(ParallelConnectStrategy strategy, AtomicBoolean connected, ChannelContext address, List channels, N channel, Connection callback, long startTime, AtomicInteger failCount, List failures, int totalCount) {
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
    public final void a(y future) throws Exception {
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
