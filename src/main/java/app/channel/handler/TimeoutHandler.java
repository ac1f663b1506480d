/*
 * Closes the channel on early-stage retry events and turns every channel loss into a reconnect. A
 * handshake timeout fires RetryTask stage 0, this class closes the channel, and the loss, reported
 * through onChannelInActive, schedules connection.reconnect on the scheduler.
 */
package app.channel.handler;

import app.channel.MessageHandler;
import app.connection.ConnectionManager;
import app.connection2.Connection;
import app.timer.RetryTask;
import app.util.AppLog;

import io.netty.channel.Channel;

/**
 * Recovers the connection: a handshake or login timeout (RetryTask stage 0/1) closes the channel,
 * and a lost channel schedules a reconnect through the connection's backoff.
 */
public class TimeoutHandler implements MessageHandler {

    public static final String TAG = "TimeoutHandler";

    public final Connection connection;

    public TimeoutHandler(Connection connection) {
        this.connection = connection;
    }

    @Override
    public void onUserEvent(Object event) {
        // Only stages 0 and 1 close the channel. Later stages and other events pass, and with no
        // active channel there is nothing to close.
        if (event instanceof RetryTask && ((RetryTask) event).stage <= 1) {
            Channel channel = connection.connector.getActiveChannel();
            if (channel != null) {
                AppLog.warn(TAG, "timeout at stage " + ((RetryTask) event).stage + ", close channel");
                channel.close();
            }
        }
    }

    @Override
    public void onChannelInActive() {
        // Deferred, so the other listeners finish with the old channel before a new one opens.
        ConnectionManager.getScheduler().execute(() -> connection.reconnect("channel inactive"));
    }
}
