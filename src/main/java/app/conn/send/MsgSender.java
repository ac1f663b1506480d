/*
 * Sends point-to-point bus messages and waits for their replies. send picks a one-shot or retrying
 * path and stores the resulting cancel handle in pending under the message id, so cancel and
 * cancelAll can stop it. sendOnce stamps the id into the body, arms a timeout, subscribes a
 * ReplyListener to every message and then sends; the task it returns unsubscribes and stops that
 * timeout. sendWithRetry wraps the caller's callback in a RetryCallback that resends after each
 * failure, gathers every attempt's task in one list guarded by this sender's lock, and returns a
 * TaskGroup over that list.
 */
package app.conn.send;

import android.text.TextUtils;

import app.connection.ConnectionManager;
import app.connection2.Connection;
import app.msg.MsgCenter;
import app.util.AppLog;
import app.util.CommonUtils;
import app.connection3.ConnectionFacade;

import androidx.annotation.NonNull;
import androidx.annotation.GuardedBy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 发送点对点消息，并监听返回，处理超时重发、成功返回等。
 */
public class MsgSender {

    public static final String TAG = "SendEx";

    /**
     * Decides which incoming message is the reply to a request; ReplyListener reaches it through
     * filterOf.
     */
    public final MsgFilter filter;

    public MsgSender() {
        this(DefaultMsgFilter.INSTANCE);
    }

    public static MsgFilter filterOf(MsgSender sender) {
        return sender.filter;
    }

    public MsgSender(MsgFilter filter) {
        this.filter = filter;
    }

    public static void addTask(MsgSender sender, List tasks, CancelableTask task) {
        sender.addTo(tasks, task);
    }

    public static CancelableTask sendOnceFor(MsgSender sender, SendRequest request) {
        return sender.sendOnce(request);
    }


    /**
     * Keyed by msgId, so a second send with the same id replaces the earlier entry; entries leave
     * only through cancel or cancelAll, not on success or failure.
     */
    @GuardedBy("this")
    public final Map<String, CancelableTask> pending = new HashMap<>();

    /**
     * 发送Bus消息
     *
     * @param request {@link SendRequest}
     */
    public void send(@NonNull SendRequest request) {
        // The first send has already started by the time the task is stored.
        CancelableTask task = request.retry ? sendWithRetry(request) : sendOnce(request);
        synchronized (this) {
            pending.put(request.msgId, task);
        }

    }

    /**
     * 根据消息 id 取消发送
     */
    public void cancel(String msgId) {
        synchronized (this) {
            CancelableTask task = pending.remove(msgId);
            if (task != null) {
                task.cancel();
            }
        }
    }

    public void cancelAll() {
        synchronized (this) {
            for (CancelableTask task : pending.values()) {
                task.cancel();
            }
            pending.clear();
        }
    }

    private CancelableTask sendWithRetry(SendRequest request) {
        // A retrying request needs a positive timeout, since the timeout failure is what triggers
        // the next attempt when no reply arrives.
        CommonUtils.checkState(request.timeoutSec > 0); // 重传时，timeout不能设置成永不过期
        CommonUtils.checkArgument(request.retryIntervalSec > 0);
        CommonUtils.checkArgument(request.maxRetry > 0);
        // 开始重传
        // 重发次数
        AtomicInteger attempts = new AtomicInteger(0);
        // Shared by the first attempt and every scheduled resend; additions go through addTo under
        // this sender's lock, which TaskGroup.cancel also holds while walking it.
        List tasks = new ArrayList<>();
        Callback2 callback = request.callback;
        // Swapped before the first send so that no-connection, send and timeout failures all reach
        // RetryCallback, which keeps the original callback as its delegate.
        request.callback = new RetryCallback(this, callback, attempts, request, tasks);
        addTo(tasks, sendOnce(request));
        return new TaskGroup(this, tasks);
    }

    /**
     * @return 可取消的任务；无需取消时返回 {@link CancelableTask#COMPLETED}
     */
    private CancelableTask sendOnce(SendRequest request) {
        Connection connection = ConnectionFacade.getInstance().getSessionFactory().getPipeline();
        // With no pipeline the failure is reported synchronously inside this call, and there is
        // nothing to cancel.
        if (connection == null) {
            // 没有可用连接，向request发送错误码
            request.callback.onFail(Callback2.ERR_NO_CHANNEL, null);
            return CancelableTask.COMPLETED;
        }
        // Runs on every attempt, so each resend stamps the same id into the body again.
        if (!TextUtils.isEmpty(request.msgId)) {
            filter.stampId(request, request.msgId);
        }
        // Without an id no listener or timeout is set up, so only a send failure can ever be
        // reported.
        if (TextUtils.isEmpty(request.msgId)) {
            AppLog.warn(TAG, "send msg without Id, but with callback. callback.onSuccess never will call");
            connection.sendBusMessage(request.address, request.body, new SendCallback(this, request));
            return CancelableTask.COMPLETED;
        }
        MsgCenter dispatcher = MsgCenter.getInstance();

        // Lets both the listener and the cancel task stop the timeout; it stays null when
        // timeoutSec is 0 or less, meaning no timeout.
        AtomicReference timeoutFuture = new AtomicReference(null);

        ReplyListener listener = new ReplyListener(this, request, timeoutFuture, dispatcher);
        if (request.timeoutSec > 0) {
            ScheduledExecutorService scheduler = ConnectionManager.getScheduler();
            timeoutFuture.set(scheduler.schedule(() -> {
                dispatcher.unsubscribe(listener);
                request.callback.onFail(Callback2.ERR_TIMEOUT, null);// 向request发送错误码
            }, request.timeoutSec, TimeUnit.SECONDS));
        }
        // Subscribed before the send, so an early reply is still seen.
        dispatcher.subscribe("*", "*", listener);// 监听所有消息
        connection.sendBusMessage(request.address, request.body, new SendCallback(this, request));

        // Cancelling drops the listener and stops a timeout that has not fired yet.
        return CancelableTask.fromRunnable(() -> {
            dispatcher.unsubscribe(listener);
            ScheduledFuture future = (ScheduledFuture) timeoutFuture.get();
            if (future != null && !future.isDone()) {
                future.cancel(true);
            }
        });
    }

    private void addTo(List tasks, CancelableTask task) {
        synchronized (this) {
            tasks.add(task);
        }
    }
}
