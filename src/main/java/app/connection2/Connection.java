/*
 * Drives one long connection over Netty. connect builds a Bootstrap on the shared event loop and
 * hands it to the ConnectStrategy. initPipeline sets up timeouts, framing and the subclass hooks,
 * and channel events come back through the notify methods. Each notify method walks the listener
 * list with a small consumer object, and fireChannelActive, fireMessage and fireUserEvent send a
 * listener's exception on to notifyExceptionCaught. The shutdown flag, set under the object lock,
 * makes later connect, reconnect and most notify calls stop early. Failed connects retry through
 * the heartbeat handler, and packets from buildPacket go out through sendPacket, which reports to
 * a ResultCallback.
 */
package app.connection2;

import android.text.TextUtils;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.connection.ConnectionManager;
import app.channel.AppCharsets;
import app.channel.MessageHandler;
import app.channel.codec.FrameDecoder;
import app.channel.codec.FrameEncoder;
import g.l.a.c.connect.ConnectStrategy;
import g.l.a.c.connect.SimpleConnectStrategy;
import app.channel.handler.TimeoutHandler;
import g.l.a.c.f.dedupe.IdWindow;
import app.channel.handler.keepalive.KeepAliveHandler;
import g.l.a.c.f.login.LoginHandler;
import g.l.a.c.f.validate.ValidateHandler;
import g.l.a.c.protocol.ControlCodes;
import g.l.a.c.protocol.FlagChecks;
import g.l.a.c.protocol.MessageTypes;
import g.l.a.c.protocol.ProtocolCodes;
import app.handler.BaseHandler;
import app.handler.ReconnectHandler;
import app.channel.address.ChannelContext;
import app.uint.UInt32;
import app.uint.UInt64;
import app.util.AppLog;
import app.util.CommonUtils;

import com.wellara.conn.core.InkeConnException;
import com.wellara.conn.core.uint.UInt16;

import androidx.annotation.AnyThread;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelOption;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.timeout.ReadTimeoutHandler;
import io.netty.handler.timeout.WriteTimeoutHandler;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelHandler;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses change only the pipeline, through addInboundHandlers and addOutboundHandlers;
 * connecting, notifying and sending are shared.
 */
public class Connection {

    public static final String TAG = "Connection";

    /**
     * All connections share this one-thread event loop, so every channel callback for every
     * instance runs on the same thread.
     */
    public static final EventLoopGroup sessionOptions = new NioEventLoopGroup(1);

    /**
     * Shared by the inbound dedupe and outbound xid handlers in subclasses; 2000 is the window
     * size passed to IdWindow.
     */
    public final IdWindow messageCache = new IdWindow(2000);

    /**
     * Tracks the login state; canSend and reset both delegate to it.
     */
    public final LoginHandler loginFlow = new LoginHandler(this);

    /**
     * The user id, written as uid in every bus payload and as long-uid in the default packet
     * extra.
     */
    public final UInt64 clientInfo;
    /**
     * Stamped as clientType on every packet that buildPacket makes.
     */
    public final UInt16 clientType;

    /**
     * Empty means unknown: resetSession clears it, and buildAuthPayload adds it only when it is
     * non-empty.
     */
    @GuardedBy("this")
    public volatile String gid = "";

    /**
     * Set by setActiveSession and read without the lock through the volatile field.
     */
    @GuardedBy("this")
    public volatile ChannelContext activeSession;

    /**
     * Nothing in this class sets it back to false, so a shut-down instance stays shut down.
     */
    @GuardedBy("this")
    public boolean shutdown = false;

    /**
     * Holds the channel and the attempt state: hasChannel, isConnected, sendPacket, reconnect and
     * shutdown all go through it, and setConnector replaces it.
     */
    @GuardedBy("this")
    public volatile ConnectStrategy connector = new SimpleConnectStrategy();

    /**
     * Schedules the reconnect attempts; reconnect passes it the reason through send.
     */
    @GuardedBy("this")
    public volatile BaseHandler heartbeat;

    /**
     * Copy-on-write so listeners can be added or removed while a notification is iterating over
     * the list.
     */
    public final List<MessageHandler> listeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    /**
     * The built-in listeners are registered in this order, and the list keeps insertion order, so
     * they are also notified in this order.
     */
    public Connection(UInt64 clientInfo, UInt16 clientType) {
        this.clientInfo = clientInfo;
        this.clientType = clientType;

        // The keep-alive interval comes from the config, so ConnectionManager.init must have run
        // first, or this constructor throws IllegalStateException.
        addListener(new KeepAliveHandler(this, ConnectionManager.getMinInterval(), ProtocolCodes.CODE_16386));
        addListener(new ValidateHandler(this));
        addListener(new ConnectionListener(this));
        addListener(new TimeoutHandler(this));

        // Replaces any previous heartbeat and attaches this manager to it; reconnect() relies on
        // it being non-null.
        setHeartbeat(new ReconnectHandler(400, 1.5f, 2_000));
    }

    /**
     * A new ConnectionHandler for each pipeline, so each channel gets its own state handler.
     */
    private ChannelHandler createStateHandler() {
        return new ConnectionHandler(this);
    }

    /**
     * An empty gid on either side counts as a match, so only two non-empty, differing gids return
     * false.
     */
    public boolean isSameGid(JSONObject fromServer) {
        // optString gives an empty string when the server omits gid. For example, {} against my
        // gid "a" returns true, while "b" against "a" returns false.
        String serverGid = fromServer.optString("gid");
        String myGid = getGid();
        return TextUtils.isEmpty(serverGid) || TextUtils.isEmpty(myGid) || TextUtils.equals(serverGid, myGid);
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    /**
     * Asks the address supplier on every call, so the result can change between calls and is null
     * when no supplier is configured.
     */
    public ChannelContext getSessionInfo() {
        return ConnectionManager.getIpProvider();
    }

    @NonNull
    public UInt64 getClientInfo() {
        return clientInfo;
    }

    public IdWindow getMessageCache() {
        return messageCache;
    }

    public boolean hasChannel() {
        // True while the strategy holds a channel, whether or not login has finished.
        return null != connector.getActiveChannel();
    }

    /**
     * Despite the name, this reports whether a connect attempt is in progress, not whether a
     * channel is open.
     */
    public boolean isConnected() {
        return connector.isConnecting();
    }

    public synchronized boolean isShutdown() {
        return shutdown;
    }

    @AnyThread
    public void resetSession() {
        // Checked outside the lock, so a shutdown racing with this call may still let listeners be
        // reset once.
        if (isShutdown()) {
            return;
        }
        synchronized (this) {
            // Clearing the gid makes the next auth payload go out without gid and clientId.
            setGid("");
        }
        // Listeners are reset outside the lock.
        CommonUtils.forEachItem(listeners, new StateConsumer(this));
    }

    @AnyThread
    public void notifyListenersActive() {
        // Every listener gets the shared FlushConsumer, whatever the shutdown flag says.
        CommonUtils.forEachItem(listeners, FlushConsumer.INSTANCE);
    }

    @AnyThread
    public void shutdownListeners() {
        synchronized (this) {
            // shutdown() sets the flag before calling this; calling it directly on a live manager
            // fails this check.
            CommonUtils.checkState(shutdown);// shutdown must set first.
        }
        CommonUtils.forEachItem(listeners, CloseConsumer.INSTANCE);
        // Emptied after each listener has had its close call; the constructor's built-in listeners
        // are not added back, so this instance keeps none.
        listeners.clear();
    }

    public void reset() {
        // Only the login flow's atom info is refreshed; the channel and the listeners are left as
        // they are.
        loginFlow.refreshAtomInfo();
    }

    public void shutdown() {
        synchronized (this) {
            // Set under the same lock that isShutdown() reads, so later reconnect, connect and
            // notify calls see it and return early.
            shutdown = true;
            connector.cancel();
        }
        // Runs outside the lock so listener close callbacks cannot deadlock against other
        // synchronized callers.
        shutdownListeners();
    }

    public final void reconnect(String reason) {
        if (isShutdown()) {
            return;
        }
        // An attempt already in flight will report its own result, so starting another here would
        // race it.
        if (isConnected()) {
            return;
        }
        AppLog.info(TAG, "reconnect, reason: " + reason);
        // Cancels any half-finished attempt before the heartbeat schedules the next one with the
        // given reason.
        connector.cancel();
        heartbeat.send(reason);
    }

    public boolean canSend() {
        // Sending is allowed only after login, not merely once a channel is open.
        return loginFlow.isLoggedIn();
    }

    public void removeListener(MessageHandler listener) {
        // Removing a listener that is not in the list does nothing.
        listeners.remove(listener);
    }

    @AnyThread
    public final void initPipeline(ChannelPipeline pipeline) {
        // Netty runs inbound handlers in the order added and outbound handlers in reverse. A write
        // therefore passes the subclass outbound handlers, then FrameEncoder, then the 5-second
        // write timeout.
        pipeline.addLast("inke-write-timeout", new WriteTimeoutHandler(5, TimeUnit.SECONDS));
        pipeline.addLast("inke-Encoder", new FrameEncoder());
        addOutboundHandlers(pipeline);
        // Inbound bytes are framed by FrameDecoder before the subclass inbound handlers and the
        // state handler see them.
        pipeline.addLast("inke-Decoder", new FrameDecoder());
        addInboundHandlers(pipeline);
        pipeline.addLast("inke-watch-conn-state", createStateHandler());
        // Added last. Its seconds come from the config's queueSize, and when nothing is read for
        // that long it raises a read-timeout exception and closes the channel.
        pipeline.addLast("inke-read-timeout", new ReadTimeoutHandler(ConnectionManager.getQueueSize(), TimeUnit.SECONDS));
    }

    /**
     * Empty by default. Subclasses append inbound handlers, which then run after FrameDecoder.
     */
    public void addInboundHandlers(ChannelPipeline pipeline) {
        // hook add some handler, like DecryptHandler
    }

    /**
     * Empty by default. Subclasses append outbound handlers, which sit after FrameEncoder in the
     * pipeline and so run before it on writes.
     */
    public void addOutboundHandlers(ChannelPipeline pipeline) {
        // hook add some handler, like EncryptHandler
    }

    public void setConnector(ConnectStrategy connector) {
        // hasChannel, isConnected and sendPacket use whichever strategy is set at the time of the
        // call.
        this.connector = connector;
    }

    public void setHeartbeat(@NonNull BaseHandler heartbeat) {
        this.heartbeat = heartbeat;
        // attach hands this connection to the handler, so the handler set here drives this
        // instance's reconnects.
        this.heartbeat.attach(this);
    }

    @AnyThread
    public void setActiveSession(ChannelContext session, long connectTimeMillis) {
        // Stored before listeners are told, so a listener that calls getActiveSession sees the new
        // address.
        activeSession = session;
        CommonUtils.forEachItem(listeners, new ConnectConsumer(session, connectTimeMillis));
    }

    @Nullable
    public ChannelContext getActiveSession() {
        return activeSession;
    }

    public static void fireConnectSuccess(ChannelContext sessionInfo, long timeCost, MessageHandler listener) {
        // Static, so a consumer can call it for the listener it is visiting; unlike the instance
        // fire methods, it does not catch the listener's exceptions.
        listener.onConnectSuccess(sessionInfo, timeCost);
    }

    public void fireChannelInactive(MessageHandler listener) {
        // Exceptions thrown by the listener are logged and rerouted to notifyExceptionCaught
        // instead of escaping to the caller.
        runSafely(listener::onChannelInActive);
    }

    @AnyThread
    public void fireEvent(Object message) {
        if (isShutdown()) {
            return;
        }
        // One ObjectConsumer per event carries the message and this connection to each listener.
        CommonUtils.forEachItem(listeners, new ObjectConsumer(this, message));
    }

    public void addListener(MessageHandler listener) {
        listeners.add(listener);
    }

    /**
     * For example, gid "g1" and payload {"a":1} give {"uid":<user
     * id>,"bus_buf":{"a":1,"gid":"g1","clientId":...}}. The caller's payload object itself is
     * changed.
     */
    public String buildAuthPayload(JSONObject payload) {
        try {
            // gid and clientId are only added when a gid is known and the payload is non-null; uid
            // and bus_buf are always written.
            if (null != payload && null != gid && gid.length() > 0) {
                payload.put("gid", gid);
                payload.put("clientId", CommonUtils.uniqueTag(clientInfo.value));
            }
            JSONObject buffer = new JSONObject();
            buffer.put("uid", clientInfo.value);
            buffer.put("bus_buf", payload);
            return buffer.toString();
        } catch (JSONException e) {
            // JSONObject.put only throws for non-finite numbers or a null key, neither of which
            // can occur with these string keys.
            throw new RuntimeException("impossible", e);
        }
    }

    /**
     * The reason is used only for the log line.
     */
    public void connect(String reason) {
        if (!CommonUtils.isNetworkConnected()) {
            AppLog.info(TAG, "network is not available, cancel connection");
            return;
        }
        // The network check comes first, so an offline call returns quietly even after shutdown
        // instead of failing this check.
        CommonUtils.checkStateWithMessage(!isShutdown(), "has shutdown, should not connect");
        AppLog.info(TAG, "connect, reason: " + reason);
        // Either an open channel or an attempt in progress is enough to skip building a new
        // connection.
        if (hasChannel() || isConnected()) {
            AppLog.warn(TAG, this.getClass().getSimpleName() + " channel Active or isConnecting, no need to build new connection");
            return;
        }

        // A fresh Bootstrap for each attempt, all on the shared one-thread loop; the connect
        // timeout is in ms from the config.
        Bootstrap builder = new Bootstrap();
        builder.group(sessionOptions);
        builder.option(ChannelOption.TCP_NODELAY, true);
        builder.option(ChannelOption.SO_KEEPALIVE, true);
        builder.option(ChannelOption.CONNECT_TIMEOUT_MILLIS, ConnectionManager.getConnectTimeout());
        builder.channel(NioSocketChannel.class);
        // ConnectionAdapter gets this connection as the channel handler, and the strategy performs
        // the actual connect.
        builder.handler(new ConnectionAdapter(this));
        connector.connect(builder, this);
    }

    public static void fireConnectCanceled(ChannelContext sessionInfo, long connectTimeMillis, MessageHandler listener) {
        listener.onConnectCanceled(sessionInfo, connectTimeMillis);
    }

    @AnyThread
    public void notifyConnectCanceled(ChannelContext sessionInfo, long connectTimeMillis) {
        // One consumer for each event carries its address and time to every listener.
        CommonUtils.forEachItem(listeners, new ConnectCanceledConsumer(sessionInfo, connectTimeMillis));
    }

    public static void fireConnectFailed(Throwable throwable, long connectTimeMillis, MessageHandler listener) {
        listener.onConnectFailed(throwable, connectTimeMillis);
    }

    @AnyThread
    public void notifyConnectFailed(Throwable throwable, long connectTimeMillis) {
        CommonUtils.forEachItem(listeners, new TimedErrorConsumer(throwable, connectTimeMillis));
        // Every failed attempt schedules a retry through the heartbeat unless shut down or another
        // attempt is in progress.
        reconnect("connect failed");
    }

    @AnyThread
    public void onChannelActive(ChannelHandlerContext channel) {
        if (isShutdown()) {
            return;
        }
        // Skipped after shutdown, like the other channel events; each listener is visited through
        // a MessageConsumer that carries this connection.
        CommonUtils.forEachItem(listeners, new MessageConsumer(this));
    }

    public void fireChannelActive(MessageHandler listener) {
        runSafely(listener::onChannelActive);
    }

    @AnyThread
    public void notifyExceptionCaught(Throwable cause) {
        if (isShutdown()) {
            return;
        }
        CommonUtils.forEachItem(listeners, new ErrorConsumer(cause));
    }

    public static void fireExceptionCaught(Throwable cause, MessageHandler listener) {
        listener.onExceptionCaught(cause);
    }

    public void dispatchUserEvent(Object evt) {
        // Behaves the same as fireEvent, including the early return after shutdown.
        fireEvent(evt);
    }

    public void fireUserEvent(Object evt, MessageHandler listener) {
        runSafely(() -> listener.onUserEvent(evt));
    }

    @AnyThread
    public void notifyMessage(AppCharsets resp) {
        if (isShutdown()) {
            return;
        }
        // Each inbound packet goes to every listener in list order, through a ChannelConsumer that
        // carries this connection and the packet.
        CommonUtils.forEachItem(listeners, new ChannelConsumer(this, resp));
    }

    public void fireMessage(AppCharsets msg, MessageHandler listener) {
        runSafely(() -> listener.onMessage(msg));
    }

    /**
     * Only Exception is caught; Errors still propagate. If an exception listener itself throws,
     * the result is another round of notifyExceptionCaught.
     */
    private void runSafely(Runnable runnable) {
        try {
            runnable.run();
        } catch (Exception e) {
            AppLog.error(TAG, "exception caught", e);
            notifyExceptionCaught(e);
        }
    }

    /**
     * Every field is filled with the fixed protocol defaults, and uidConfig comes from the config,
     * so init must have run; callers change only extra and payload.
     */
    public AppCharsets buildPacket(UInt16 commandCode) {
        AppCharsets packet = new AppCharsets();
        packet.messageType = MessageTypes.FIRST_KIND;
        packet.clientType = clientType;
        packet.command = commandCode;
        packet.uidConfig = ConnectionManager.getUidConfig();
        packet.id = CommonUtils.nextId();
        // New packets start with sequence 0 and a fresh id from CommonUtils.nextId().
        packet.sequence = UInt32.valueOf(0);
        packet.controlCode = ControlCodes.NOOP_CODE;
        packet.charset = AppCharsets.DEFAULT_CHARSET;
        packet.flags = FlagChecks.KIND_137;
        JSONObject content = new JSONObject();
        try {
            content.put("long-uid", clientInfo.value);
        } catch (JSONException e) {
            throw new RuntimeException("impossible", e);
        }
        // The default extra carries only long-uid; sendLiveRequest overwrites it with liveid.
        packet.extra = content.toString();
        return packet;
    }

    public void sendLiveRequest(String liveId, ResultCallback callback) {
        // Built by buildPacket, so only the extra differs: {"liveid":...} replaces
        // {"long-uid":...}, and no payload is set.
        AppCharsets request = buildPacket(ProtocolCodes.CODE_16416);
        JSONObject content = new JSONObject();
        try {
            content.put("liveid", liveId);
        } catch (JSONException e) {
            throw new RuntimeException("impossible", e);
        }
        request.extra = content.toString();
        sendPacket(request, callback);
    }

    public void sendBusMessage(UInt16 commandCode, @NonNull JSONObject payload, @NonNull ResultCallback callback) {
        // The auth payload, with gid when one is known, is turned into bytes and sent as the
        // packet body; any failure comes back through the callback.
        String buffer = buildAuthPayload(payload);
        AppCharsets packet = buildPacket(commandCode);
        packet.payload = CommonUtils.toBytes(buffer);
        sendPacket(packet, callback);
    }

    /**
     * Like buildAuthPayload, but for an array, and it never adds gid or clientId.
     */
    public String buildBusPayload(JSONArray payload) {
        try {
            JSONObject buffer = new JSONObject();
            buffer.put("uid", clientInfo.value);
            buffer.put("bus_buf", payload);
            return buffer.toString();
        } catch (JSONException e) {
            throw new RuntimeException("impossible", e);
        }
    }

    public void sendPacket(@NonNull AppCharsets packet, @NonNull ResultCallback callback) {
        // The channel is read once, so a channel lost after this point shows up as a write failure
        // rather than as CODE_NOT_ALIVE.
        Channel channel = connector.getActiveChannel();
        if (null == channel) {
            // Fails synchronously with CODE_NOT_ALIVE when there is no channel; the callback never
            // sees a write attempt.
            callback.onFail(ResultCallback.CODE_NOT_ALIVE, new InkeConnException("connect is not alive"));
            return;
        }

        try {
            // The callback fires once from the write future, or from the catch below if the write
            // call itself throws.
            channel.writeAndFlush(packet).addListener(future -> {
                // Netty calls this listener on the channel's event loop, which is the shared
                // one-thread loop, so a slow callback holds up every connection.
                if (future.isSuccess()) {
                    callback.onSuccess();
                } else {
                    callback.onFail(ResultCallback.CODE_SEND_FAILED, future.cause());
                }
            });
        } catch (Exception e) {
            callback.onFail(ResultCallback.CODE_SEND_FAILED, e);
        }
    }

    /**
     * Reports one outcome for each sendPacket call: onSuccess after the write, or onFail with
     * CODE_NOT_ALIVE when there is no channel, or CODE_SEND_FAILED when the write fails.
     */
    public interface ResultCallback {
        int CODE_NOT_ALIVE = -1;
        int CODE_SEND_FAILED = -2;

        void onSuccess();

        void onFail(int code, @Nullable Throwable cause);
    }
}
