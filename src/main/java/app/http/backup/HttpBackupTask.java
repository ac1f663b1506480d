/*
 * Runs an HTTP fallback that polls for pushed messages while the long-lived connection has no
 * channel. A failed connect or a StartBackupEvent schedules a start four seconds later on the
 * single HttpBackup thread. That start sets active and calls tryBackup, which posts a packed
 * subscribe request to a stored backup URI, decodes and dedups the reply, and reschedules itself
 * every three seconds. An active channel, a shutdown, or a matching close or stop event clears
 * active and cancels both pending futures, and the loop also ends at the first failed
 * precondition.
 */
package app.http.backup;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.GuardedBy;

import app.channel.AppCharsets;
import app.channel.MessageHandler;
import app.channel.codec.MessageDecoder;
import app.channel.codec.MessagePacker;
import app.channel.codec.MessageTracker;
import app.msg.MsgCenter;
import g.l.a.c.f.dedupe.IdWindow;
import g.l.a.c.f.dedupe.InboundDedupHandler;
import g.l.a.c.f.dedupe.OutboundXidHandler;
import app.util.AppLog;
import app.util.CommonUtils;
import app.connection2.Connection;
import app.push.subscribe.Subscriber;
import app.http.backup.model.BackupResult;
import app.http.backup.model.ChannelCloseEvent;
import app.http.backup.model.ChannelEvent;
import app.http.backup.model.StartBackupEvent;
import app.http.backup.model.StopBackupEvent;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;
import io.netty.util.ReferenceCountUtil;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import java.util.function.Consumer;

public class HttpBackupTask implements MessageHandler {

    /**
     * Its one thread is named after TAG, which checkThread relies on, so every tryBackup, encoder
     * and decoder call runs one at a time.
     */
    public final static ScheduledExecutorService scheduler;
    public final static String TAG = "HttpBackup";

    static {
        scheduler = Executors.newSingleThreadScheduledExecutor(r -> new Thread(r, TAG));
    }

    public final Connection connection;
    public final Subscriber factory;

    public final MessageDecoder decoder;
    public final MessageTracker tracker;
    public final InboundDedupHandler filter;

    public final OutboundXidHandler encoder;
    public final MessagePacker packer;

    /**
     * Cleared by cancelAll; tryBackup checks it, so a run that is already queued stops instead of
     * rescheduling.
     */
    public volatile boolean active = false;
    @GuardedBy("this")
    public Future<?> delayedFuture;
    /**
     * Holds the next scheduled tryBackup; it is written on the scheduler thread, and cancelAll and
     * scheduleDelayedStart read and cancel it.
     */
    public volatile Future<?> retryFuture = null;

    public HttpBackupTask(Connection connection, Subscriber factory) {
        this.connection = connection;
        this.factory = factory;

        // The same id window backs inbound dedup and the id attached to outgoing requests.
        IdWindow window = this.connection.getMessageCache();

        this.decoder = new MessageDecoder();
        this.tracker = new MessageTracker(this.connection);
        this.filter = new InboundDedupHandler(window);

        this.encoder = new OutboundXidHandler(window);
        this.packer = new MessagePacker();
    }

    /**
     * 目前所有响应都视为有效
     */
    public static boolean isValid(JSONObject response) {
        return true;
    }

    /**
     * Each decoded, non-duplicate reply message reaches MsgCenter here through
     * BackupDispatchConsumer, with BackupMessageFilter as the predicate.
     */
    public static void dispatch(AppCharsets msg) {
        MsgCenter.getInstance().listen(msg, BackupMessageFilter.INSTANCE);
    }

    /**
     * Synchronised with scheduleDelayedStart, so a start cannot be scheduled halfway through a
     * cancel; cancel(true) also interrupts a run already in progress.
     */
    private synchronized void cancelAll() {
        AppLog.debug(TAG, "cancel");
        active = false;
        cancelFuture(delayedFuture);
        cancelFuture(retryFuture);
    }

    private void cancelFuture(Future<?> future) {
        if (future != null && !future.isDone()) {
            future.cancel(true);
        }
    }

    private synchronized void scheduleDelayedStart(){
        if (delayedFuture != null && !delayedFuture.isDone()) {
            return;
        }
        Future<?> retry = retryFuture;
        // A live retry while active means a loop is already running, so no second start is queued.
        if (active && retry != null && !retry.isDone()) {
            return;
        }

        AppLog.debug(TAG, "delaySubscribe");

        delayedFuture = scheduler.schedule(() -> {
            // A retry left from a cancelled loop would run a second loop beside this one.
            cancelFuture(retryFuture);
            active = true;
            tryBackup();
        }, 4, TimeUnit.SECONDS);
    }


    /**
     * 只允许在 HttpBackup 线程中调用
     */
    private void checkThread(){
        // Decoder, tracker and encoder state is used here without locks, so a call from any other
        // thread fails fast.
        if (! Thread.currentThread().getName().equals(TAG) ) {
            throw new RuntimeException("impossible-validate-thread-contract");
        }
    }

    private void tryBackup() {
        checkThread();

        // Each early return below happens before the try, so no retry is scheduled and the loop
        // ends until the next start.
        if (connection.isShutdown()) {
            AppLog.info(TAG, "conn hasShutdown");
            return;
        }

        if (connection.hasChannel()) {
            AppLog.info(TAG, "channelActive, no need backup");
            return;
        }


        if (!CommonUtils.isNetworkConnected()) {

            AppLog.info(TAG, "网络未连接，不发送请求");
            return;
        }

        if (!active) {
            AppLog.info(TAG, "has canceled");
            return;
        }

        // Picks a random stored URI; when none is stored, the loop ends here.
        String single = HttpBackupManager.pickUri();
        if (TextUtils.isEmpty(single)) {
            return;
        }

        AppLog.info(TAG, "HttpBackup -> single_backup_uri: " + single);
        long startTimeMs = 0;
        try {
            byte[] postData = buildRequest();

            startTimeMs = SystemClock.elapsedRealtime();
            byte[] data = HttpPoster.post(single, postData);
            long elapsedMs = SystemClock.elapsedRealtime() - startTimeMs;

            int msgCount = 0;
            if (data != null) {
                msgCount = handleResponse(data);
            }
            // elapsedMs covers only the POST, not building the request or decoding the reply.
            connection.dispatchUserEvent(new BackupResult(true, msgCount, "", elapsedMs));

        } catch (Exception e) {
            connection.dispatchUserEvent(new BackupResult(false, 0, e.getMessage()
                    , SystemClock.elapsedRealtime() - startTimeMs));
            AppLog.error(TAG, "http 备份失败", e);

        }finally {
            // Runs after success or failure alike, so an HTTP error keeps the three-second loop
            // going until a precondition above fails or cancelAll runs.
            retryFuture = scheduler.schedule(() -> this.tryBackup(), 3, TimeUnit.SECONDS);
        }
    }

    private byte[] buildRequest() {
        checkThread();

        AppCharsets registerMessage = factory.buildSubscribeRequest(this.connection, Subscriber.SUBSCRIBE_ACTION, factory.getSubscribeId());

        // Applies the shared id window to the request before it is packed into bytes.
        this.encoder.attachMaxId(registerMessage);

        ByteBuf buffer = this.packer.pack(registerMessage);
        return ByteBufUtil.getBytes(buffer);
    }

    private int handleResponse(byte[] data) {
        checkThread();

        AppLog.info(TAG, "success: " + data.length);
        try {
            // A decode error is logged and becomes a count of 0, so tryBackup still reports a
            // successful attempt.
            return decodeMessages(data, BackupDispatchConsumer.INSTANCE);
        } catch (Exception e) {
            AppLog.error(TAG, "解析回执消息失败", e);
        }

        return 0;
    }

    private int decodeMessages(byte[] data, Consumer<AppCharsets> callback) throws Exception{
        checkThread();

        int count = 0;
        ByteBuf buffer = Unpooled.wrappedBuffer(data);

        try {
            AppCharsets msg;
            while ((msg = this.decoder.decode(null, buffer)) != null) {
                // Counts every decoded message, duplicates included: a reply with three messages,
                // one already seen, returns 3 but calls the callback twice.
                count++;
                // Tracking happens before the dedup check, so duplicates are tracked too.
                this.tracker.track(msg);

                if (this.filter.isDuplicate(msg)) {
                    continue;
                }

                AppLog.info(TAG, "http 备份收到msg: " + msg);
                callback.accept(msg);
            }
        } finally {
            ReferenceCountUtil.release(buffer);
        }

        return count;
    }

    @Override
    public void onChannelActive() {
        cancelAll();
    }

    @Override
    public void onConnectFailed(Throwable error, long elapsedTimeInMills) {
        scheduleDelayedStart();
    }

    @Override
    public void onUserEvent(Object evt) {
        if (evt instanceof ChannelEvent) {
            if (!TextUtils.equals(((ChannelEvent) evt).channelId, this.factory.getSubscribeId())) {
                return;
            }
        }

        if (evt instanceof StartBackupEvent) {
            scheduleDelayedStart();
        }
        else if (evt instanceof ChannelCloseEvent) {
            cancelAll();
        }
        else if (evt instanceof StopBackupEvent) {
            cancelAll();
        }
    }

    @Override
    public void onShutdown() {
        cancelAll();
    }
}
