/*
 * Listener subscribed to all messages on behalf of one request; the first message the sender's
 * filter accepts cancels the pending timeout, reports success on the request's current callback
 * and unsubscribes.
 */
package app.conn.send;

import app.msg.MsgCenter;
import app.msg.MsgListener;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

public class ReplyListener implements MsgListener {

        public final MsgSender sender;
        public final SendRequest request;
        public final AtomicReference timeoutFuture;
        public final MsgCenter dispatcher;

        public ReplyListener(MsgSender sender, SendRequest request, AtomicReference timeoutFuture, MsgCenter dispatcher) {
            this.sender = sender;
            this.request = request;
            this.timeoutFuture = timeoutFuture;
            this.dispatcher = dispatcher;
        }

        @Override
        public void onNewMsg(JSONObject msg) {
            // With DefaultMsgFilter this compares the request's msgId with the message's "b.id".
            if (MsgSender.filterOf(sender).matches(request, msg)) {
                ScheduledFuture future = (ScheduledFuture) timeoutFuture.get();
                // The isDone check skips a timeout that already fired or was already cancelled.
                if (future != null && !future.isDone()) {
                    future.cancel(true);
                }
                request.callback.onSuccess(msg);
                dispatcher.unsubscribe(this);
            }
        }
    }
