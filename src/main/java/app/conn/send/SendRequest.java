/*
 * Describes one message to send, usually made through Builder: target address, JSON body, message
 * id, timeout and retry settings. Only callback can be reassigned after construction.
 */
package app.conn.send;

import com.wellara.conn.core.uint.UInt16;

import androidx.annotation.NonNull;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class SendRequest {

    @NonNull
    public final UInt16 address;
    @NonNull
    public final JSONObject body;
    /**
     * Replaced by MsgSender with a RetryCallback when retry is on; volatile so scheduler threads
     * see the swap.
     */
    @NonNull
    public volatile Callback2 callback;

    /*
     * 消息Id 应当全局唯一
     */
    public final String msgId;

    /**
     * 超时时间，单位 秒
     */
    public final int timeoutSec;

    /**
     * 是否需要重新发送
     **/
    public final boolean retry;
    /**
     * 最大重发次数
     **/
    public final int maxRetry;

    /**
     * 重发间隔，单位 秒
     */
    public final int retryIntervalSec;

    public SendRequest(@NonNull UInt16 address, @NonNull JSONObject body,
                @NonNull Callback2 callback, String msgId, int timeoutSec, boolean retry,
                int maxRetry, int retryIntervalSec) {
        this.body = body;
        this.address = address;
        this.callback = callback;
        this.msgId = msgId;
        this.timeoutSec = timeoutSec;
        this.retry = retry;
        this.maxRetry = maxRetry;
        this.retryIntervalSec = retryIntervalSec;
    }

    public static SendRequest.Builder builder(@NonNull UInt16 address, @NonNull JSONObject body) {
        return new SendRequest.Builder(address, body);
    }


    public static class Builder {
        @NonNull
        public final UInt16 address;
        @NonNull
        public final JSONObject body;
        /**
         * Defaults: no retry, 3 resends, 1 second apart, a 3 second timeout and the no-op
         * callback.
         */
        public boolean retry = false;
        public int maxRetry = 3;
        public int retryInterval = 1;
        /**
         * A value of 0 or less means no timeout, which MsgSender rejects when retry is on.
         */
        public int timeoutSec = 3;
        /**
         * Each Builder takes a fresh id even when setMsgId later replaces it, so ids run
         * conn-msg-0, conn-msg-1 and so on in builder creation order.
         */
        public String msgId = nextMsgId();
        public Callback2 callback = Callback2.EMPTY;

        /**
         * Static, so the count restarts with each process; getAndIncrement keeps ids distinct
         * across threads.
         */
        public static final AtomicInteger idCounter = new AtomicInteger(0);

        private String nextMsgId() {
            return "conn-msg-" + idCounter.getAndIncrement();
        }

        public Builder(@NonNull UInt16 address, @NonNull JSONObject body) {
            this.address = address;
            this.body = body;
        }

        public SendRequest.Builder setRetry(boolean retry) {
            this.retry = retry;
            return this;
        }

        public SendRequest.Builder setTimeout(int timeout) {
            this.timeoutSec = timeout;
            return this;
        }

        public SendRequest.Builder setMaxRetry(int max) {
            this.maxRetry = max;
            return this;
        }

        public SendRequest.Builder setMsgId(String msgId) {
            this.msgId = msgId;
            return this;
        }

        public SendRequest.Builder setRetryInterval(int second) {
            this.retryInterval = second;
            return this;
        }

        public SendRequest.Builder setCallback(Callback2 callback) {
            this.callback = callback;
            return this;
        }

        public SendRequest build() {
            return new SendRequest(address, body, callback,
                    msgId, timeoutSec,
                    retry, maxRetry, retryInterval);
        }
    }

}
