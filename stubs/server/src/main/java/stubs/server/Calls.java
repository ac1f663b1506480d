/*
 * The replacement backend's 1v1 video: random pairing (ROMAN_PAIRING_*, ROMAN_PARING_ANSWER) and
 * calls (ROMAN_MEDIACENTER_CALL_*), kept in memory. A call rings at the callee until it is answered,
 * refused, cancelled or times out; once both are in, each side's heartbeats keep it, and the payer
 * (the caller, or the user who asked for a pairing) is charged pricePerMinute of gold per started
 * minute: with less than a minute left the payer is told (roman.pair.c.gt), with none the call ends.
 * Signalling goes to the other side over the long connection ({"ms":[{"tp":..,"bd":..}]}); tests act
 * for the second account with call, answer, refuse and cancel.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import stubs.server.BackendServer.ApiError;
import stubs.server.BackendServer.Request;

public final class Calls {
    /** The payer's gold does not cover a minute. */
    public static final int NO_BALANCE = 40007;
    /** A pairing ask that is no longer open. */
    public static final int ASK_CLOSED = 40004;
    /** A call that is not (or no longer) in the state the request needs. */
    public static final int CALL_ENDED = 732;
    /** The callee is in another call. */
    public static final int BUSY = 40008;
    public static final String RINGING = "ringing", CALLING = "calling", STOPPED = "stopped";
    public static final int ASK_OPEN = 0, ASK_ENDED = 1, ASK_PAIRED = 2;

    /** One pairing ask. */
    public static final class Ask {
        public final String askNo;
        public final long uid;
        public final int targetGender;
        public volatile int status = ASK_OPEN;
        public volatile Call call;
        /** The users the invitation went to that acked it over the socket. */
        public final Set<Long> acked = ConcurrentHashMap.newKeySet();

        Ask(String askNo, long uid, int targetGender) {
            this.askNo = askNo;
            this.uid = uid;
            this.targetGender = targetGender;
        }
    }

    /** One call: the caller pays and pushes callerStream; the callee pushes calleeStream. */
    public static final class Call {
        public final String callId;
        public final long caller;
        public final long callee;
        public final int scene;
        public final String callerStream;
        public final String calleeStream;
        public volatile String status = RINGING;
        public volatile long startMillis;
        public volatile boolean warned;
        public final Map<Long, Long> beats = new ConcurrentHashMap<>();

        Call(String callId, long caller, long callee, int scene) {
            this.callId = callId;
            this.caller = caller;
            this.callee = callee;
            this.scene = scene;
            this.callerStream = "stream-" + callId + "-" + caller;
            this.calleeStream = "stream-" + callId + "-" + callee;
        }

        public long peerOf(long uid) {
            return uid == caller ? callee : caller;
        }

        public String streamOf(long uid) {
            return uid == caller ? callerStream : calleeStream;
        }
    }

    private final BackendServer server;
    private final AtomicLong nextId = new AtomicLong(1);
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "calls-timer");
        thread.setDaemon(true);
        return thread;
    });
    public final Map<String, Ask> asks = new ConcurrentHashMap<>();
    public final Map<String, Call> calls = new ConcurrentHashMap<>();
    /** Gold per started minute of a call. */
    public volatile int pricePerMinute = 60;
    /** How long a call rings before it times out. */
    public volatile long ringMillis = 60_000;

    Calls(BackendServer server) {
        this.server = server;
        server.on("ROMAN_PAIRING_ASK", this::ask);
        server.on("ROMAN_PAIRING_CANCEL", this::cancelAsk);
        server.on("ROMAN_PAIRING_RECORD", this::record);
        server.on("ROMAN_PARING_ANSWER", this::answerAsk);
        server.on("ROMAN_MEDIACENTER_CALL_PREPARE", r -> {
            UserCenter.Account me = server.users.caller(r);
            return idOf(call(me.uid, r.longParam("peer_uid", 0), 0));
        });
        server.on("ROMAN_MEDIACENTER_CALL_START", r -> answerCall(server.users.caller(r).uid, r.required("call_id")));
        server.on("ROMAN_MEDIACENTER_CALL_REFUSE", r -> {
            refuse(server.users.caller(r).uid, r.required("call_id"));
            return new JsonObject();
        });
        server.on("ROMAN_MEDIACENTER_CALL_CANCEL", r -> {
            cancel(server.users.caller(r).uid, r.longParam("peer_uid", 0));
            return new JsonObject();
        });
        server.on("ROMAN_MEDIACENTER_CALL_STOP", r -> {
            stop(server.users.caller(r).uid, r.required("call_id"));
            return new JsonObject();
        });
        server.on("ROMAN_MEDIACENTER_CALL_HEARTBEAT", this::heartbeat);
        server.on("ROMAN_MEDIACENTER_CALL_CAMERA", this::camera);
        server.on("ROMAN_MEDIACENTER_CALL_STATUS", this::status);
        server.conn.onEvent("roman.pair.c.ack", this::pairAck);
    }

    // ---- pairing ----

    private Object ask(Request r) throws ApiError {
        UserCenter.Account me = server.users.caller(r);
        Ask ask = ask(me.uid, (int) r.longParam("target_to_gender", 0));
        JsonObject data = new JsonObject();
        data.addProperty("ask_no", ask.askNo);
        return data;
    }

    /** A pairing ask of a user (as ROMAN_PAIRING_ASK makes it): invites the online users of the target gender (roman.pair.c.vc). */
    public Ask ask(long uid, int target) throws ApiError {
        UserCenter.Account me = server.users.accounts.get(uid);
        if (me == null) {
            throw new ApiError(UserCenter.BAD_PARAM, "没有这个用户");
        }
        requireBalance(me);
        Ask ask = new Ask("ask-" + nextId.getAndIncrement(), me.uid, target);
        asks.put(ask.askNo, ask);
        JsonObject invitation = new JsonObject();
        invitation.addProperty("ask_no", ask.askNo);
        invitation.addProperty("target_to_gender", target);
        invitation.addProperty("ask_uid", me.uid);
        for (UserCenter.Account other : server.users.accounts.values()) {
            if (other.uid != me.uid && other.profile.get("gender").getAsInt() == target && server.conn.isOnline(other.uid)) {
                push(other.uid, "roman.pair.c.vc", invitation);
            }
        }
        return ask;
    }

    /** A candidate's ack of an invitation: the asker is shown to the candidate (roman.pair.c.ack). */
    private JsonElement pairAck(LongConnection.Link from, JsonObject message) throws ApiError {
        JsonObject bd = message.has("bd") && message.get("bd").isJsonObject() ? message.getAsJsonObject("bd") : new JsonObject();
        Ask ask = bd.has("ask_no") ? asks.get(bd.get("ask_no").getAsString()) : null;
        if (ask == null || ask.status != ASK_OPEN) {
            throw new ApiError(ASK_CLOSED, "匹配已结束");
        }
        ask.acked.add(from.uid);
        UserCenter.Account asker = server.users.accounts.get(ask.uid);
        JsonObject user = new JsonObject();
        user.addProperty("uid", asker.uid);
        user.addProperty("avatar", asker.profile.get("portrait").getAsString());
        user.addProperty("nickname", asker.profile.get("nick").getAsString());
        JsonObject shown = new JsonObject();
        shown.addProperty("ask_no", ask.askNo);
        shown.add("user_info", user);
        push(from.uid, "roman.pair.c.ack", shown);
        return null;
    }

    private Object cancelAsk(Request r) throws ApiError {
        UserCenter.Account me = server.users.caller(r);
        Ask ask = asks.get(r.required("ask_no"));
        if (ask == null || ask.uid != me.uid || ask.status != ASK_OPEN) {
            throw new ApiError(ASK_CLOSED, "取消失败");
        }
        ask.status = ASK_ENDED;
        JsonObject cancelled = new JsonObject();
        cancelled.addProperty("ask_no", ask.askNo);
        for (long uid : ask.acked) {
            push(uid, "roman.pair.c.cs", cancelled);
        }
        return null;
    }

    private Object record(Request r) throws ApiError {
        UserCenter.Account me = server.users.caller(r);
        Ask ask = asks.get(r.required("ask_no"));
        if (ask == null) {
            throw new ApiError(ASK_CLOSED, "没有这次匹配");
        }
        JsonObject data = new JsonObject();
        data.addProperty("pairing_status", ask.status);
        if (ask.status == ASK_PAIRED) {
            Call call = ask.call;
            data.add("call_info", callInfo(call, me.uid));
            data.add("peer_info", profile(call.peerOf(me.uid)));
        }
        return data;
    }

    /** Answers an open ask for a user: 1 pairs the two (a call the asker pays for), 2 declines. */
    private Object answerAsk(Request r) throws ApiError {
        UserCenter.Account me = server.users.caller(r);
        return answerAsk(me.uid, r.required("ask_no"), (int) r.longParam("answer", 0));
    }

    /** The pairing of an ask with a user, as ROMAN_PARING_ANSWER gives it (the server acting for the user). */
    public JsonObject answerAsk(long uid, String askNo, int answer) throws ApiError {
        Ask ask = asks.get(askNo);
        if (ask == null || ask.status != ASK_OPEN || ask.uid == uid) {
            throw new ApiError(ASK_CLOSED, "对方已取消");
        }
        JsonObject data = new JsonObject();
        if (answer != 1) {
            data.addProperty("pairing_status", ASK_OPEN);
            return data;
        }
        Call call = new Call("call-" + nextId.getAndIncrement(), ask.uid, uid, 2);
        call.status = CALLING;
        call.startMillis = System.currentTimeMillis();
        calls.put(call.callId, call);
        ask.call = call;
        ask.status = ASK_PAIRED;
        JsonObject paired = new JsonObject();
        paired.add("call_info", callInfo(call, ask.uid));
        paired.add("peer_info", profile(uid));
        push(ask.uid, "roman.pair.c.ad", paired);
        data.addProperty("pairing_status", ASK_PAIRED);
        data.add("call_info", callInfo(call, uid));
        data.add("peer_info", profile(ask.uid));
        return data;
    }

    // ---- calls ----

    /** A call from caller to callee, ringing at the callee (roman.call.n.cp). */
    public Call call(long caller, long callee, int scene) throws ApiError {
        UserCenter.Account payer = server.users.accounts.get(caller);
        if (payer == null || !server.users.accounts.containsKey(callee) || caller == callee) {
            throw new ApiError(UserCenter.BAD_PARAM, "没有这个用户");
        }
        requireBalance(payer);
        for (Call other : calls.values()) {
            if (!STOPPED.equals(other.status) && (other.caller == callee || other.callee == callee)) {
                throw new ApiError(BUSY, "对方正在通话中");
            }
        }
        Call call = new Call("call-" + nextId.getAndIncrement(), caller, callee, scene);
        calls.put(call.callId, call);
        JsonObject ring = new JsonObject();
        ring.add("peer_info", profile(caller));
        ring.add("call_info", callInfo(call, callee));
        push(callee, "roman.call.n.cp", ring);
        timer.schedule(() -> timeOut(call), ringMillis, TimeUnit.MILLISECONDS);
        return call;
    }

    /** The callee answers: both are in (the caller hears roman.call.n.cst); the callee's streams come back. */
    public JsonObject answerCall(long uid, String callId) throws ApiError {
        Call call = callOf(uid, callId);
        if (call.callee != uid || !RINGING.equals(call.status)) {
            throw new ApiError(CALL_ENDED, "通话已结束");
        }
        call.status = CALLING;
        call.startMillis = System.currentTimeMillis();
        JsonObject in = new JsonObject();
        in.add("peer_info", profile(call.callee));
        in.add("call_info", callInfo(call, call.caller));
        push(call.caller, "roman.call.n.cst", in);
        return callInfo(call, uid);
    }

    /** The callee refuses a ringing call: the caller hears roman.call.n.cr. */
    public void refuse(long uid, String callId) throws ApiError {
        Call call = callOf(uid, callId);
        if (call.callee != uid || !RINGING.equals(call.status)) {
            throw new ApiError(CALL_ENDED, "通话已结束");
        }
        call.status = STOPPED;
        push(call.caller, "roman.call.n.cr", idOf(call));
    }

    /** The caller gives up the call ringing at peer: the callee hears roman.call.n.cc. */
    public void cancel(long uid, long peer) throws ApiError {
        for (Call call : calls.values()) {
            if (call.caller == uid && call.callee == peer && RINGING.equals(call.status)) {
                call.status = STOPPED;
                JsonObject cancelled = idOf(call);
                cancelled.add("peer_info", profile(uid));
                push(peer, "roman.call.n.cc", cancelled);
                return;
            }
        }
        throw new ApiError(CALL_ENDED, "通话已结束");
    }

    /** Either side hangs up: the other hears roman.call.n.ht, and the payer is charged. */
    public void stop(long uid, String callId) throws ApiError {
        Call call = callOf(uid, callId);
        if (STOPPED.equals(call.status)) {
            throw new ApiError(CALL_ENDED, "通话已结束");
        }
        end(call, call.peerOf(uid));
    }

    private Object heartbeat(Request r) throws ApiError {
        UserCenter.Account me = server.users.caller(r);
        Call call = callOf(me.uid, r.required("call_id"));
        if (!CALLING.equals(call.status)) {
            throw new ApiError(CALL_ENDED, "通话已结束");
        }
        call.beats.put(me.uid, System.currentTimeMillis());
        long left = secondsLeft(call);
        if (left <= 0) {
            end(call, call.caller, call.callee);
            throw new ApiError(CALL_ENDED, "余额不足，通话已结束");
        }
        if (left < 60 && !call.warned) {
            call.warned = true;
            JsonObject tips = idOf(call);
            tips.addProperty("remain_seconds", left);
            tips.addProperty("tip", "余额不足，通话将在" + left + "秒后结束，请充值");
            push(call.caller, "roman.pair.c.gt", tips);
        }
        JsonObject data = idOf(call);
        data.addProperty("status", call.status);
        data.addProperty("duration", (System.currentTimeMillis() - call.startMillis) / 1000);
        return data;
    }

    private Object camera(Request r) throws ApiError {
        UserCenter.Account me = server.users.caller(r);
        Call call = callOf(me.uid, r.required("call_id"));
        JsonObject state = idOf(call);
        state.addProperty("uid", me.uid);
        state.addProperty("state", r.longParam("state", 1));
        push(call.peerOf(me.uid), "roman.call.n.ca", state);
        return "";
    }

    private Object status(Request r) throws ApiError {
        UserCenter.Account me = server.users.caller(r);
        Call call = callOf(me.uid, r.required("call_id"));
        JsonObject data = callInfo(call, me.uid);
        data.addProperty("status", call.status);
        data.addProperty("uid", me.uid);
        data.addProperty("peer_uid", call.peerOf(me.uid));
        return data;
    }

    // ---- helpers ----

    private void timeOut(Call call) {
        if (RINGING.equals(call.status)) {
            call.status = STOPPED;
            push(call.caller, "roman.call.n.ct", idOf(call));
            JsonObject cancelled = idOf(call);
            cancelled.add("peer_info", profile(call.caller));
            push(call.callee, "roman.call.n.cc", cancelled);
        }
    }

    /** Ends a call, telling the given users (roman.call.n.ht), and charges the payer per started minute. */
    private void end(Call call, long... told) {
        boolean wasCalling = CALLING.equals(call.status);
        call.status = STOPPED;
        if (wasCalling) {
            long seconds = (System.currentTimeMillis() - call.startMillis) / 1000;
            UserCenter.Account payer = server.users.accounts.get(call.caller);
            payer.gold = Math.max(0, payer.gold - ((seconds + 59) / 60) * (double) pricePerMinute);
        }
        for (long uid : told) {
            push(uid, "roman.call.n.ht", idOf(call));
        }
    }

    /** Seconds of the call the payer's gold still pays for. */
    private long secondsLeft(Call call) {
        if (pricePerMinute <= 0) {
            return Long.MAX_VALUE;
        }
        double gold = server.users.accounts.get(call.caller).gold;
        long paid = (long) (gold * 60 / pricePerMinute);
        return paid - (System.currentTimeMillis() - call.startMillis) / 1000;
    }

    private void requireBalance(UserCenter.Account payer) throws ApiError {
        if (pricePerMinute > 0 && payer.gold < pricePerMinute) {
            throw new ApiError(NO_BALANCE, "余额不足，请先充值");
        }
    }

    private Call callOf(long uid, String callId) throws ApiError {
        Call call = calls.get(callId);
        if (call == null || (call.caller != uid && call.callee != uid)) {
            throw new ApiError(CALL_ENDED, "通话不存在");
        }
        return call;
    }

    /** The call as one side sees it: its id, the stream it pushes and the one it pulls, the scene. */
    private static JsonObject callInfo(Call call, long uid) {
        JsonObject info = idOf(call);
        info.addProperty("push_addr", call.streamOf(uid));
        info.addProperty("pull_addr", call.streamOf(call.peerOf(uid)));
        info.addProperty("scene", call.scene);
        return info;
    }

    private static JsonObject idOf(Call call) {
        JsonObject id = new JsonObject();
        id.addProperty("call_id", call.callId);
        return id;
    }

    private JsonObject profile(long uid) {
        UserCenter.Account account = server.users.accounts.get(uid);
        return account == null ? new JsonObject() : account.profile.deepCopy();
    }

    private void push(long uid, String tp, JsonObject bd) {
        JsonObject item = new JsonObject();
        item.addProperty("tp", tp);
        item.add("bd", bd);
        JsonArray ms = new JsonArray();
        ms.add(item);
        JsonObject message = new JsonObject();
        message.add("ms", ms);
        server.conn.push(uid, message);
    }

    /** Stops the ring timer (the server is stopping). */
    void shutdown() {
        timer.shutdownNow();
    }
}
