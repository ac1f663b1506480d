/*
 * Part of the replacement backend (see BackendServer): the relations between users. Each user's
 * blacklist (who they blocked, newest first, paged by the time of the block) and friends, kept
 * per user (the uid of the request's session), in memory.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import stubs.server.BackendServer.ApiError;
import stubs.server.BackendServer.Request;

public final class Relations {
    /** Rows of a blacklist page when the app does not say how many. */
    public static final int PAGE_SIZE = 20;

    private final BackendServer server;
    /** Each user's blocked users: uid to the time of the block (ms, each later than the last). */
    private final Map<Long, Map<Long, Long>> blocks = new ConcurrentHashMap<>();
    /** Each user's friends. */
    private final Map<Long, Set<Long>> friends = new ConcurrentHashMap<>();
    private long lastBlockTime;

    Relations(BackendServer server) {
        this.server = server;
        server.on("SG_FEEDBACK_USER_BLOCK", this::block);
        server.on("SG_FEEDBACK_USER_UNBLOCK", this::unblock);
        server.on("SG_FEEDBACK_USER_BLOCK_LIST", this::blockList);
        server.on("SG_USER_FRIENDADD", this::addFriend);
        server.on("SG_USER_FOLLOW_DEL", this::deleteFriend);
    }

    /** The users {@code uid} blocked, newest first. */
    public synchronized List<Long> blockedBy(long uid) {
        List<Long> list = new ArrayList<>(blocksOf(uid).keySet());
        java.util.Collections.reverse(list);
        return list;
    }

    /** The friends of {@code uid}. */
    public Set<Long> friendsOf(long uid) {
        return friends.computeIfAbsent(uid, k -> ConcurrentHashMap.newKeySet());
    }

    /** Records that {@code uid} blocked {@code target} (a block the app made, or a test's). */
    public synchronized void block(long uid, long target) {
        Map<Long, Long> list = blocksOf(uid);
        list.remove(target);
        lastBlockTime = Math.max(System.currentTimeMillis(), lastBlockTime + 1);
        list.put(target, lastBlockTime);
    }

    private Map<Long, Long> blocksOf(long uid) {
        return blocks.computeIfAbsent(uid, k -> new LinkedHashMap<>());
    }

    /** The uid of the request's session; 604 when it has none. */
    private long caller(Request request) throws ApiError {
        Long uid = server.users.uidOfSession(request.param("sid"));
        if (uid == null) {
            throw new ApiError(UserCenter.BAD_SESSION, "登录已失效，请重新登录");
        }
        return uid;
    }

    /** A user named in the body (the query carries the caller's own uid with the session). */
    private long target(Request request, String name, long self) throws ApiError {
        JsonElement value = request.json().get(name);
        String raw = value != null && !value.isJsonNull() ? value.getAsString() : null;
        long uid;
        try {
            uid = Long.parseLong(raw == null ? "" : raw);
        } catch (NumberFormatException e) {
            throw new ApiError(UserCenter.BAD_PARAM, "missing " + name);
        }
        if (!server.users.accounts.containsKey(uid)) {
            throw new ApiError(UserCenter.BAD_PARAM, "no user " + uid);
        }
        if (uid == self) {
            throw new ApiError(UserCenter.BAD_PARAM, "不能对自己操作");
        }
        return uid;
    }

    private Object block(Request request) throws ApiError {
        long self = caller(request);
        block(self, target(request, "uid", self));
        return new JsonObject();
    }

    private Object unblock(Request request) throws ApiError {
        long self = caller(request);
        long target = target(request, "uid", self);
        synchronized (this) {
            blocksOf(self).remove(target);
        }
        return new JsonObject();
    }

    /**
     * A page of the caller's blacklist, newest first: the blocks older than the cursor "time"
     * (all when it is empty), at most "count" of them. The reply's time is the cursor of the
     * next page.
     */
    private Object blockList(Request request) throws ApiError {
        long self = caller(request);
        String cursor = request.param("time");
        long before = cursor == null || cursor.isEmpty() ? Long.MAX_VALUE : request.longParam("time", Long.MAX_VALUE);
        int count = (int) Math.max(1, request.longParam("count", PAGE_SIZE));
        List<Map.Entry<Long, Long>> older = new ArrayList<>();
        synchronized (this) {
            for (Map.Entry<Long, Long> entry : blocksOf(self).entrySet()) {
                if (entry.getValue() < before) {
                    older.add(Map.entry(entry.getKey(), entry.getValue()));
                }
            }
        }
        older.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        JsonArray page = new JsonArray();
        String next = cursor == null ? "" : cursor;
        for (Map.Entry<Long, Long> entry : older.subList(0, Math.min(count, older.size()))) {
            UserCenter.Account account = server.users.accounts.get(entry.getKey());
            JsonObject item = new JsonObject();
            item.addProperty("uid", entry.getKey());
            item.add("nick", account == null ? null : account.profile.get("nick"));
            item.add("portrait", account == null ? null : account.profile.get("portrait"));
            page.add(item);
            next = String.valueOf(entry.getValue());
        }
        JsonObject data = new JsonObject();
        data.addProperty("time", next);
        data.addProperty("has_more", older.size() > count);
        data.add("block_list", page);
        return data;
    }

    private Object addFriend(Request request) throws ApiError {
        long self = caller(request);
        friendsOf(self).add(target(request, "fromUid", self));
        return new JsonObject();
    }

    private Object deleteFriend(Request request) throws ApiError {
        long self = caller(request);
        friendsOf(self).remove(target(request, "fromUid", self));
        return new JsonObject();
    }
}
