/*
 * Sends text through the attached Connection no more often than a growing back-off interval
 * allows. Because it registers itself as a listener on attach, a successful connection resets the
 * interval to its initial value. onShutdown calls reset and cancel on the timer.
 */
package app.handler;

import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;

import app.connection.ConnectionManager;
import app.connection2.Connection;
import app.channel.MessageHandler;
import app.channel.address.ChannelContext;
import app.timer.BackoffTimer;

/**
 * 以退避间隔节流发送
 */
public class ReconnectHandler extends BaseHandler implements MessageHandler {
    public final BackoffTimer backoff;

    public ReconnectHandler(@IntRange(from = 1) int initialDelay,
                            @FloatRange(from = 1.f) float backoffFactor, @IntRange(from = 1) int maxDelay) {
        backoff = new BackoffTimer(initialDelay, backoffFactor, maxDelay);
    }

    @Override
    public void attach(Connection context) {
        super.attach(context);
        context.addListener(this);
    }

    @Override
    public void onConnectSuccess(ChannelContext ctx, long totalRemaining) {
        backoff.reset();
    }

    @Override
    public void send(String text) {
        // Each call either connects now or queues a single retry on ConnectionManager's scheduler;
        // see BackoffTimer.throttle.
        backoff.throttle(ConnectionManager.getScheduler(), () -> getContext().connect(text));
    }

    @Override
    public void onShutdown() {
        backoff.reset();
        backoff.cancel();
    }
}
