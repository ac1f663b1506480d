/*
 * Follows one subscribe-family request sent by Subscriber: a failed send is only logged, while a
 * successful send arms the subscriber's timeout runner so that a missing reply becomes a retry
 * event on the same connection.
 */
package app.push.subscribe;

import com.wellara.conn.core.uint.UInt16;

import androidx.annotation.Nullable;

import app.connection2.Connection;
import app.timer.DelayedRunner;
import app.timer.RetryTask;
import app.util.AppLog;

public class SubscribeAckCallback implements Connection.ResultCallback {

    public final Subscriber subscriber;

    public final UInt16 action;

    public final String subscribeId;

    public final Connection connection;

    public SubscribeAckCallback (final Subscriber subscriber, final UInt16 action, final String subscribeId, final Connection connection) {
        this.subscriber = subscriber;
        this.action = action;
        this.subscribeId = subscribeId;
        this.connection = connection;
    }

    @Override
    public void onFail (final int stat, @Nullable final Throwable throwable) {
        AppLog.error (Subscriber.logTagOf (this.subscriber), "send fail", throwable);
    }

    @Override
    public void onSuccess () {
        AppLog.info (Subscriber.logTagOf (this.subscriber), "send success");
        // Subscriber.onMessage cancels this runner when a SUBSCRIBE reply arrives, so the task
        // below runs only if no reply came within the runner's delay.
        final DelayedRunner handler = Subscriber.timeoutHandlerOf (this.subscriber);
        final UInt16 action = this.action;
        final String subscribeId = this.subscribeId;
        final Connection connection = this.connection;
        handler.schedule (() -> {
            AppLog.debug (Subscriber.logTagOf (this.subscriber), "timeout: action: " + action + ", liveId: " + subscribeId);
            // On timeout a RetryTask carrying 2 and the runner's delay in milliseconds goes out
            // through connection.dispatchUserEvent.
            connection.dispatchUserEvent (new RetryTask (2, Subscriber.timeoutHandlerOf (this.subscriber).getDelayMillis ()));
        });
    }
}
