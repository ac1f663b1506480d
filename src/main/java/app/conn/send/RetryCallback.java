/*
 * Turns failures into delayed resends of the same request and passes only the failure after the
 * last allowed resend on to the original callback; success goes straight through.
 */
package app.conn.send;

import app.connection.ConnectionManager;

import androidx.annotation.Nullable;

import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class RetryCallback implements Callback2 {

        public final MsgSender sender;
        public final Callback2 delegate;
        public final AtomicInteger attempts;
        public final SendRequest request;
        public final List tasks;

        public RetryCallback(MsgSender sender, Callback2 delegate, AtomicInteger attempts, SendRequest request, List tasks) {
            this.sender = sender;
            this.delegate = delegate;
            this.attempts = attempts;
            this.request = request;
            this.tasks = tasks;
        }

        @Override
        public void onFail(int errorCode, @Nullable Throwable throwable) {
            // The caller sees only the final failure, once no retry is left.
            // 未超过最大重发次数时，间隔一段时间后重新发送
            if (attempts.getAndIncrement() < request.maxRetry) {
                ScheduledExecutorService scheduler = ConnectionManager.getScheduler();
                // Example: with maxRetry 3 the first three failures read attempts 0, 1 and 2 and
                // each schedules a resend after retryIntervalSec seconds; the fourth reads 3 and
                // reaches the delegate, so at most four sends happen in all.
                ScheduledFuture future = scheduler.schedule(() -> {
                    // The resend reuses this request, whose callback is still this object, so its
                    // failure comes back here.
                    CancelableTask task = MsgSender.sendOnceFor(sender, request);
                    MsgSender.addTask(sender, tasks, task);
                }, request.retryIntervalSec, TimeUnit.SECONDS);
                // Registering the pending resend lets TaskGroup.cancel stop it before it fires.
                MsgSender.addTask(sender, tasks, CancelableTask.fromRunnable(() -> {
                    if (!future.isDone()) {
                        future.cancel(true);
                    }
                }));
            } else {
                delegate.onFail(errorCode, throwable);
            }
        }

        @Override
        public void onSuccess(JSONObject msg) {
            delegate.onSuccess(msg);
        }
    }
