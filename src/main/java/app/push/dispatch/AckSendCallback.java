/*
 * Receives the outcome of the PUSH_ACK packet sent by PushManager.sendAck; a failure is logged at
 * error level with its status code and cause, success at debug, and neither is retried.
 */
package app.push.dispatch;

import app.connection2.Connection;
import app.util.AppLog;

import androidx.annotation.Nullable;

public class AckSendCallback implements Connection.ResultCallback {

    public final PushManager manager;

    public AckSendCallback (PushManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFail (final int stat, @Nullable final Throwable throwable) {
        AppLog.error ("Push", "推送回包消息发送失败，code: " + stat, throwable);
    }

    @Override
    public void onSuccess () {
        AppLog.debug ("Push", "推送回包消息发送完成");
    }
}
