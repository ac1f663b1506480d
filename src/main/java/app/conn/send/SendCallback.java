/*
 * Adapts the connection's send result: a transport failure becomes ERR_SEND_FAILED on the
 * request's current callback, while a successful write only logs, since success is reported when a
 * matching reply arrives.
 */
package app.conn.send;

import androidx.annotation.Nullable;

import app.connection2.Connection;
import app.util.AppLog;

public class SendCallback implements Connection.ResultCallback {

        public final MsgSender sender;
        public final SendRequest request;

        public SendCallback(MsgSender sender, SendRequest request) {
            this.sender = sender;
            this.request = request;
        }

        @Override
        public void onFail(int errorCode, @Nullable Throwable throwable) {
            request.callback.onFail(Callback2.ERR_SEND_FAILED, throwable);
        }

        @Override
        public void onSuccess() {
            AppLog.warn(MsgSender.TAG, "发送成功, msg: " + request.msgId);
        }
    }
