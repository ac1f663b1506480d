/*
 * Part of the replacement backend (see BackendServer): the long-connection (socket) server the app
 * reaches through the addresses of LONG_CONNECTION_CONFIG, and its HTTP backup. The app's wire
 * format (frames as in Frame): RSA handshake for an RC4 key, login against the user center's
 * sessions, keep-alive, topic subscriptions, business messages (19460) with their event handlers,
 * pushes kept until acked, scene history. Netty, on 127.0.0.1 at a free port.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;
import io.netty.util.concurrent.DefaultThreadFactory;
import stubs.server.BackendServer.ApiError;

public final class LongConnection {
    public static final int KEEPALIVE = 16386, HANDSHAKE = 16387, LOGIN = 16388, SUBSCRIBE = 16389,
            PUSH_ACK = 16390, SYNC_PUSH = 16391, HISTORY = 16416, BUS = 19460, VALIDATE = 20483,
            VALIDATE_REPLY = 20484, PUSH_MSG = 45058;
    /** Subscribe actions. */
    public static final int SUB = 256, UNSUB = 512, RESUB = 768;
    /** The id of the RSA key this server holds (RsaKey.publicId in the client's RSA-PREF). */
    public static final int PUBLIC_ID = 2;
    /** controlCode of a failed handshake; the socket is closed after it. */
    public static final int HANDSHAKE_FAILED = 1;
    /** The err of a business message whose event has no handler. */
    public static final int UNKNOWN_EVENT = 404;
    public static final String EV_HEARTBEAT = "nvwa.uc.n.hb", EV_SCENE = "nvwa.c.bd", EV_USER = "nvwa.c.thin";
    /** The scene a nvwa.c.bd without a scene id goes to. */
    public static final String GLOBAL = "global";
    private static final int HISTORY_SIZE = 50;
    private static final String[] SETTING_KEYS = {"connect_timeout", "handshake_timeout", "login_timeout",
            "heartbeat_interval", "subscribe_timeout", "backup_connect_timeout", "backup_read_timeout"};
    private static final int[] SETTING_DEFAULTS = {10, 10, 10, 10, 10, 5, 100};

    /** A handler of one business event: returns the reply's "bd" (or null), or throws for an err. */
    public interface EventHandler {
        JsonElement handle(Link from, JsonObject message) throws ApiError;
    }

    /** One client socket. uid, sid and gid are set by a successful login. */
    public static final class Link {
        final Channel channel;
        volatile String rc4Key;
        volatile long uidConfig;
        final AtomicInteger nextId = new AtomicInteger();
        public volatile boolean loggedIn;
        public volatile long uid;
        public volatile String sid;
        public volatile String gid;
        /** The validate challenge sent after login. */
        public volatile JsonObject validate;
        /** Subscribed topic ids. */
        public final Set<String> topics = ConcurrentHashMap.newKeySet();

        Link(Channel channel) {
            this.channel = channel;
        }

        public boolean online() {
            return loggedIn && channel.isActive();
        }
    }

    /** A business message as received: sender, event name and the business JSON. */
    public static final class Received {
        public final long uid;
        public final String ev;
        public final JsonObject message;

        Received(long uid, String ev, JsonObject message) {
            this.uid = uid;
            this.ev = ev;
            this.message = message;
        }
    }

    private static volatile KeyPair keys;
    private final BackendServer server;
    private final SecureRandom random = new SecureRandom();
    private final EventLoopGroup group;
    private final Channel listener;
    private final Set<Link> links = ConcurrentHashMap.newKeySet();
    private final Map<String, EventHandler> handlers = new ConcurrentHashMap<>();
    private final Map<Long, Map<String, JsonObject>> unacked = new ConcurrentHashMap<>();
    private final Map<String, Deque<JsonObject>> history = new ConcurrentHashMap<>();
    private final AtomicLong nextTask = new AtomicLong(1), nextGid = new AtomicLong(1);
    /** The timeouts LONG_CONNECTION_CONFIG serves (seconds), by their keys there. */
    public final Map<String, Integer> settings = new ConcurrentHashMap<>();
    /** Every business message received (19460), in order. */
    public final List<Received> received = new CopyOnWriteArrayList<>();
    /** Every client frame after the handshake, bodies decrypted. */
    public final List<Frame> frames = new CopyOnWriteArrayList<>();
    /** The validate answers (20484 bodies) received. */
    public final List<JsonObject> validations = new CopyOnWriteArrayList<>();

    LongConnection(BackendServer server) {
        this.server = server;
        for (int i = 0; i < SETTING_KEYS.length; i++) {
            settings.put(SETTING_KEYS[i], SETTING_DEFAULTS[i]);
        }
        keyPair();
        group = new NioEventLoopGroup(1, new DefaultThreadFactory("long-connection", true));
        listener = new ServerBootstrap().group(group).channel(NioServerSocketChannel.class)
                .childOption(ChannelOption.TCP_NODELAY, true)
                .childHandler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel channel) {
                        channel.pipeline().addLast(new LengthFieldBasedFrameDecoder(1 << 20, 0, 4, 0, 4), new Inbound(new Link(channel)));
                    }
                })
                .bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0)).syncUninterruptibly().channel();
        server.on("LONG_CONNECTION_CONFIG", r -> BackendServer.Raw.json(config()));
        onEvent(EV_HEARTBEAT, this::heartbeat);
        onEvent(EV_SCENE, this::toScene);
        onEvent(EV_USER, this::toUser);
    }

    // ---- API for tests and other parts of the server ----

    public int port() {
        return ((InetSocketAddress) listener.localAddress()).getPort();
    }

    /** "127.0.0.1:port", as single_ips lists it. */
    public String address() {
        return "127.0.0.1:" + port();
    }

    /** The public key for PUBLIC_ID: X.509 SubjectPublicKeyInfo, Base64 without line breaks. */
    public String publicKeyBase64() {
        return Base64.getEncoder().encodeToString(keyPair().getPublic().getEncoded());
    }

    /**
     * The public key as the client keeps it in RSA-PREF PUBLIC_KEY: publicKeyBase64 with every
     * ASCII letter shifted 10 places forward (RsaUtils.unshiftUtf8 shifts it back).
     */
    public String storedPublicKey() {
        char[] chars = publicKeyBase64().toCharArray();
        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            if (c >= 'a' && c <= 'z') {
                chars[i] = (char) ((c - 'a' + 10) % 26 + 'a');
            } else if (c >= 'A' && c <= 'Z') {
                chars[i] = (char) ((c - 'A' + 10) % 26 + 'A');
            }
        }
        return new String(chars);
    }

    /** Adds (or replaces) the handler of a business event. */
    public void onEvent(String ev, EventHandler handler) {
        handlers.put(ev, handler);
    }

    /** Whether the user has a logged-in socket. */
    public boolean isOnline(long uid) {
        return !linksOf(uid).isEmpty();
    }

    /** The logged-in sockets of a user. */
    public List<Link> linksOf(long uid) {
        List<Link> list = new ArrayList<>();
        for (Link link : links) {
            if (link.online() && link.uid == uid) {
                list.add(link);
            }
        }
        return list;
    }

    /** Closes a user's sockets (the client then reconnects). */
    public void drop(long uid) {
        for (Link link : linksOf(uid)) {
            close(link);
        }
    }

    /** Closes every socket. */
    public void dropAll() {
        for (Link link : links) {
            close(link);
        }
    }

    /**
     * A server message to a user: kept unacked ("needack":true and a new "taskid") until a
     * PUSH_ACK, and pushed now to the user's sockets. Returns the taskid.
     */
    public String push(long uid, JsonObject message) {
        JsonObject copy = message.deepCopy();
        String taskid = "task-" + nextTask.getAndIncrement();
        copy.addProperty("needack", true);
        copy.addProperty("taskid", taskid);
        unackedOf(uid).put(taskid, copy);
        for (Link link : linksOf(uid)) {
            send(link, pushFrame(link, one(copy), Frame.NEEDS_ACK));
        }
        return taskid;
    }

    /** A message to a scene: pushed to every socket subscribed to the id, and kept in its history. */
    public void broadcast(String scene, JsonObject message) {
        Deque<JsonObject> last = history.computeIfAbsent(scene, s -> new ArrayDeque<>());
        synchronized (last) {
            last.addLast(message);
            while (last.size() > HISTORY_SIZE) {
                last.removeFirst();
            }
        }
        for (Link link : links) {
            if (link.online() && link.topics.contains(scene)) {
                send(link, pushFrame(link, one(message), 0));
            }
        }
    }

    /** The messages still waiting for a user's ack, oldest first. */
    public List<JsonObject> unacked(long uid) {
        Map<String, JsonObject> store = unackedOf(uid);
        synchronized (store) {
            return new ArrayList<>(store.values());
        }
    }

    /** The business messages received with an event, in order. */
    public List<Received> received(String ev) {
        List<Received> list = new ArrayList<>();
        for (Received each : received) {
            if (each.ev.equals(ev)) {
                list.add(each);
            }
        }
        return list;
    }

    void stop() {
        listener.close().syncUninterruptibly();
        group.shutdownGracefully(0, 200, TimeUnit.MILLISECONDS).syncUninterruptibly();
    }

    /** The LONG_CONNECTION_CONFIG reply. */
    JsonObject config() {
        JsonObject config = new JsonObject();
        JsonArray ips = new JsonArray();
        ips.add(address());
        config.add("single_ips", ips);
        JsonArray backup = new JsonArray();
        backup.add(server.baseUrl() + "/backup");
        config.add("single_backup_uri", backup);
        for (String key : SETTING_KEYS) {
            config.addProperty(key, settings.get(key));
        }
        return config;
    }

    /**
     * POST /backup: the body is one plain client frame whose extra has "long-uid"; the reply is
     * that user's unacked messages, one plain PUSH_MSG frame each.
     */
    byte[] backup(byte[] request) {
        ByteBuffer in = ByteBuffer.wrap(request);
        if (request.length >= 4 && in.getInt(0) == request.length - 4) {
            in.position(4);
        }
        long uid = longOf(JsonParser.parseString(Frame.read(in).extra).getAsJsonObject().get("long-uid"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (JsonObject message : unacked(uid)) {
            Frame frame = new Frame(PUSH_MSG, 0);
            frame.messageType = Frame.NEEDS_ACK;
            frame.body = one(message).toString().getBytes(StandardCharsets.UTF_8);
            out.writeBytes(frame.toBytes());
        }
        return out.toByteArray();
    }

    // ---- the socket ----

    private final class Inbound extends SimpleChannelInboundHandler<ByteBuf> {
        private final Link link;

        Inbound(Link link) {
            this.link = link;
        }

        @Override
        public void channelActive(ChannelHandlerContext ctx) {
            links.add(link);
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) {
            links.remove(link);
        }

        @Override
        protected void channelRead0(ChannelHandlerContext ctx, ByteBuf bytes) {
            byte[] array = new byte[bytes.readableBytes()];
            bytes.readBytes(array);
            Frame frame = Frame.read(ByteBuffer.wrap(array));
            link.uidConfig = frame.uidConfig;
            if (frame.command == HANDSHAKE) {
                handshake(link, frame);
                return;
            }
            if (link.rc4Key == null) {
                link.channel.close();
                return;
            }
            if (frame.encrypted() && frame.body.length > 0) {
                frame.body = rc4(frame.body, link.rc4Key);
            }
            frames.add(frame);
            try {
                handle(link, frame);
            } catch (RuntimeException e) {
                send(link, reply(frame, UserCenter.BAD_PARAM, ""));
            }
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
            ctx.close();
        }
    }

    private void handshake(Link link, Frame frame) {
        link.rc4Key = null;
        try {
            JsonObject body = JsonParser.parseString(frame.bodyText()).getAsJsonObject();
            if (body.get("pub_id").getAsInt() != PUBLIC_ID) {
                throw new IllegalArgumentException("unknown pub_id " + body.get("pub_id"));
            }
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keyPair().getPrivate());
            byte[] key = cipher.doFinal(Base64.getDecoder().decode(body.get("key").getAsString().replaceAll("\\s", "")));
            if (key.length == 0) {
                throw new IllegalArgumentException("empty key");
            }
            send(link, reply(frame, 0, "{}"));
            link.rc4Key = new String(key, StandardCharsets.UTF_8);
        } catch (Exception e) {
            send(link, reply(frame, HANDSHAKE_FAILED, "{}")).addListener(ChannelFutureListener.CLOSE);
        }
    }

    private void handle(Link link, Frame frame) {
        switch (frame.command) {
            case KEEPALIVE:
                send(link, reply(frame, 0, ""));
                return;
            case LOGIN:
                login(link, frame);
                return;
            default:
                break;
        }
        if (!link.loggedIn) {
            send(link, reply(frame, UserCenter.BAD_SESSION, ""));
            return;
        }
        switch (frame.command) {
            case VALIDATE_REPLY:
                validations.add(json(frame.bodyText()));
                return;
            case SUBSCRIBE:
                subscribe(link, frame);
                return;
            case PUSH_ACK:
                JsonObject ack = json(frame.bodyText());
                Map<String, JsonObject> store = unackedOf(link.uid);
                synchronized (store) {
                    for (JsonElement each : ack.getAsJsonArray("bus_buf")) {
                        store.remove(each.getAsJsonObject().get("taskid").getAsString());
                    }
                }
                send(link, reply(frame, 0, ""));
                return;
            case SYNC_PUSH:
                JsonArray all = new JsonArray();
                unacked(link.uid).forEach(all::add);
                Frame sync = reply(frame, 0, all.toString());
                sync.messageType = Frame.NEEDS_ACK;
                send(link, sync);
                return;
            case BUS:
                bus(link, frame);
                return;
            case HISTORY:
                String scene = json(frame.extra).has("liveid") ? json(frame.extra).get("liveid").getAsString() : GLOBAL;
                JsonArray last = new JsonArray();
                Deque<JsonObject> kept = history.getOrDefault(scene, new ArrayDeque<>());
                synchronized (kept) {
                    kept.forEach(last::add);
                }
                send(link, reply(frame, 0, last.toString()));
                return;
            default:
                send(link, reply(frame, UNKNOWN_EVENT, ""));
        }
    }

    private void login(Link link, Frame frame) {
        JsonObject body = json(frame.bodyText());
        JsonObject bus = objectOf(body.get("bus_buf"));
        long uid = longOf(body.has("uid") ? body.get("uid") : bus.get("uid"));
        String sid = bus.has("sid") && !bus.get("sid").isJsonNull() ? bus.get("sid").getAsString() : null;
        Long owner = server.users.uidOfSession(sid);
        if (owner == null || owner != uid) {
            link.loggedIn = false;
            send(link, reply(frame, UserCenter.BAD_SESSION, "{\"retcode\":" + UserCenter.BAD_SESSION + "}"));
            return;
        }
        link.uid = uid;
        link.sid = sid;
        if (link.gid == null) {
            link.gid = "gid-" + nextGid.getAndIncrement();
        }
        link.loggedIn = true;
        JsonObject ok = new JsonObject();
        ok.addProperty("gid", link.gid);
        ok.addProperty("retcode", 0);
        send(link, reply(frame, 0, ok.toString()));
        JsonObject validate = new JsonObject();
        validate.addProperty("key", token(16));
        validate.addProperty("runcode", token(8));
        validate.addProperty("time", System.currentTimeMillis());
        link.validate = validate;
        Frame challenge = new Frame(VALIDATE, nextId(link));
        challenge.body = validate.toString().getBytes(StandardCharsets.UTF_8);
        send(link, challenge);
    }

    private void subscribe(Link link, Frame frame) {
        ByteBuffer in = ByteBuffer.wrap(frame.body);
        int action = in.getShort() & 0xffff;
        String[] fields = new String[4];
        for (int i = 0; i < fields.length; i++) {
            byte[] bytes = new byte[in.getShort() & 0xffff];
            in.get(bytes);
            fields[i] = new String(bytes, StandardCharsets.UTF_8);
        }
        int stat = 0;
        if (action == SUB || action == RESUB) {
            link.topics.add(fields[3]);
        } else if (action == UNSUB) {
            link.topics.remove(fields[3]);
        } else {
            stat = 1;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(stat >> 8);
        out.write(stat);
        for (String field : fields) {
            byte[] bytes = field.getBytes(StandardCharsets.UTF_8);
            out.write(bytes.length >> 8);
            out.write(bytes.length);
            out.writeBytes(bytes);
        }
        Frame reply = reply(frame, 0, "");
        reply.body = out.toByteArray();
        send(link, reply);
    }

    /** A business message: its handler's answer goes back as a PUSH_MSG with the same ev and id. */
    private void bus(Link link, Frame frame) {
        JsonObject message = objectOf(json(frame.bodyText()).get("bus_buf"));
        JsonObject b = message.has("b") ? message.getAsJsonObject("b") : new JsonObject();
        String ev = b.has("ev") ? b.get("ev").getAsString() : "";
        received.add(new Received(link.uid, ev, message));
        JsonObject answer = new JsonObject();
        answer.addProperty("ev", ev);
        answer.add("id", b.get("id"));
        JsonElement data = null;
        EventHandler handler = handlers.get(ev);
        try {
            if (handler == null) {
                throw new ApiError(UNKNOWN_EVENT, "unknown event " + ev);
            }
            data = handler.handle(link, message);
            answer.addProperty("err", 0);
            answer.addProperty("c", "");
        } catch (ApiError e) {
            answer.addProperty("err", e.code);
            answer.addProperty("c", e.getMessage());
        }
        JsonObject reply = new JsonObject();
        reply.add("b", answer);
        if (data != null) {
            reply.add("bd", data);
        }
        Frame out = pushFrame(link, one(reply), 0);
        out.id = frame.id;
        send(link, out);
    }

    // ---- the built-in events ----

    private JsonElement heartbeat(Link from, JsonObject message) throws ApiError {
        Long owner = server.users.uidOfSession(from.sid);
        if (owner == null || owner != from.uid) {
            throw new ApiError(UserCenter.BAD_SESSION, "登录已失效，请重新登录");
        }
        return null;
    }

    /** nvwa.c.bd: to the scene of "liveid" (or bd.liveid), "global" when there is none. */
    private JsonElement toScene(Link from, JsonObject message) {
        JsonObject bd = message.has("bd") && message.get("bd").isJsonObject() ? message.getAsJsonObject("bd") : new JsonObject();
        String scene = firstString(message, "liveid");
        if (scene == null) {
            scene = firstString(bd, "liveid", "subscribe_id", "scene_id");
        }
        broadcast(scene == null ? GLOBAL : scene, delivered(from, message));
        return null;
    }

    /** nvwa.c.thin: to the users bd names ("uids" array, or "uid" / "target_uid"). */
    private JsonElement toUser(Link from, JsonObject message) throws ApiError {
        JsonObject bd = message.has("bd") && message.get("bd").isJsonObject() ? message.getAsJsonObject("bd") : new JsonObject();
        List<Long> targets = new ArrayList<>();
        if (bd.has("uids") && bd.get("uids").isJsonArray()) {
            bd.getAsJsonArray("uids").forEach(uid -> targets.add(longOf(uid)));
        }
        String single = firstString(bd, "uid", "target_uid");
        if (targets.isEmpty() && single != null) {
            targets.add(Long.parseLong(single));
        }
        if (targets.isEmpty()) {
            throw new ApiError(UserCenter.BAD_PARAM, "no target uid");
        }
        JsonObject copy = delivered(from, message);
        for (long uid : targets) {
            push(uid, copy);
        }
        return null;
    }

    /**
     * What receivers get: the message with its sender, without the sender's request id and
     * connection gid (the receiver's client drops a message of another gid), its content as an
     * "ms" item {"tp": the content's "tp" or the event, "bd": bd.data or bd} unless it has "ms".
     */
    private static JsonObject delivered(Link from, JsonObject message) {
        JsonObject copy = message.deepCopy();
        String ev = null;
        if (copy.has("b") && copy.get("b").isJsonObject()) {
            copy.getAsJsonObject("b").remove("id");
            ev = firstString(copy.getAsJsonObject("b"), "ev");
        }
        if (!copy.has("userid")) {
            copy.addProperty("userid", from.uid);
        }
        copy.remove("gid");
        if (!copy.has("ms")) {
            JsonObject bd = copy.has("bd") && copy.get("bd").isJsonObject() ? copy.getAsJsonObject("bd") : new JsonObject();
            JsonElement content = bd.has("data") ? bd.get("data") : bd;
            String tp = content.isJsonObject() ? firstString(content.getAsJsonObject(), "tp") : null;
            JsonObject item = new JsonObject();
            item.addProperty("tp", tp == null ? ev : tp);
            item.add("bd", content);
            JsonArray ms = new JsonArray();
            ms.add(item);
            copy.add("ms", ms);
        }
        return copy;
    }

    // ---- frames, crypto, JSON ----

    private Frame reply(Frame request, int controlCode, String body) {
        Frame reply = new Frame(request.command, request.id);
        reply.controlCode = controlCode;
        reply.body = body.getBytes(StandardCharsets.UTF_8);
        return reply;
    }

    private Frame pushFrame(Link link, JsonArray messages, int messageType) {
        Frame frame = new Frame(PUSH_MSG, nextId(link));
        frame.messageType = messageType;
        frame.body = messages.toString().getBytes(StandardCharsets.UTF_8);
        return frame;
    }

    private static int nextId(Link link) {
        return link.nextId.getAndUpdate(id -> (id + 1) % 65535);
    }

    /** Writes a frame: a non-empty body after the handshake goes as RC4(gzip(body)). */
    private ChannelFuture send(Link link, Frame frame) {
        frame.uidConfig = link.uidConfig;
        String key = link.rc4Key;
        if (key != null && frame.body.length > 0) {
            frame.body = rc4(gzip(frame.body), key);
            frame.flags = Frame.PLAIN_FLAGS | Frame.ENCRYPTED;
        } else {
            frame.flags = Frame.PLAIN_FLAGS;
        }
        return link.channel.writeAndFlush(Unpooled.wrappedBuffer(frame.toBytes()));
    }

    private static void close(Link link) {
        ChannelFuture closed = link.channel.close();
        if (!link.channel.eventLoop().inEventLoop()) {
            closed.syncUninterruptibly();
        }
    }

    /** RC4 with a string key taken as its UTF-8 bytes (the client's Rc4Cipher.rc4Crypt). */
    public static byte[] rc4(byte[] data, String key) {
        byte[] k = key.getBytes(StandardCharsets.UTF_8);
        int[] s = new int[256];
        for (int i = 0; i < 256; i++) {
            s[i] = i;
        }
        for (int i = 0, j = 0; i < 256; i++) {
            j = (j + s[i] + (k[i % k.length] & 0xff)) & 0xff;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
        }
        byte[] out = new byte[data.length];
        for (int n = 0, i = 0, j = 0; n < data.length; n++) {
            i = (i + 1) & 0xff;
            j = (j + s[i]) & 0xff;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
            out[n] = (byte) (data[n] ^ s[(s[i] + s[j]) & 0xff]);
        }
        return out;
    }

    static byte[] gzip(byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream zip = new GZIPOutputStream(out)) {
            zip.write(data);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static synchronized KeyPair keyPair() {
        if (keys == null) {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(2048);
                keys = generator.generateKeyPair();
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
        return keys;
    }

    private Map<String, JsonObject> unackedOf(long uid) {
        return unacked.computeIfAbsent(uid, u -> java.util.Collections.synchronizedMap(new LinkedHashMap<>()));
    }

    private String token(int length) {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder token = new StringBuilder();
        for (int i = 0; i < length; i++) {
            token.append(chars.charAt(random.nextInt(chars.length())));
        }
        return token.toString();
    }

    private static JsonArray one(JsonObject message) {
        JsonArray array = new JsonArray();
        array.add(message);
        return array;
    }

    private static JsonObject json(String text) {
        return text.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
    }

    /** A JSON object, or one given as JSON text (bus_buf may come either way). */
    private static JsonObject objectOf(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return new JsonObject();
        }
        return element.isJsonObject() ? element.getAsJsonObject() : json(element.getAsString());
    }

    private static long longOf(JsonElement element) {
        return element == null || element.isJsonNull() ? 0 : Long.parseLong(element.getAsString());
    }

    private static String firstString(JsonObject object, String... names) {
        for (String name : names) {
            JsonElement value = object.get(name);
            if (value != null && value.isJsonPrimitive() && !value.getAsString().isEmpty()) {
                return value.getAsString();
            }
        }
        return null;
    }
}
