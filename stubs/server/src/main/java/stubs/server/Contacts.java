/*
 * Part of the replacement backend (see BackendServer): a user's contacts, made from the friends
 * that Relations keeps (a user follows those it added; its fans are those who added it). The
 * numbers of both, and pages of either list in uid order, asked for by offset.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import stubs.server.BackendServer.ApiError;
import stubs.server.BackendServer.Request;

public final class Contacts {
    /** Rows of a page when the app does not say how many. */
    public static final int PAGE_SIZE = 20;

    private final BackendServer server;

    Contacts(BackendServer server) {
        this.server = server;
        server.on("USER_RELATIONSHIP_NUMS", this::nums);
        server.on("USER_RELATIONSHIP_LIST_FOLLOW", r -> page(r, follows(user(r))));
        server.on("USER_RELATIONSHIP_LIST_FANS", r -> page(r, fans(user(r))));
    }

    /** The users {@code uid} follows, in uid order. */
    public List<Long> follows(long uid) {
        List<Long> list = new ArrayList<>(server.relations.friendsOf(uid));
        list.sort(null);
        return list;
    }

    /** The users who follow {@code uid}, in uid order. */
    public List<Long> fans(long uid) {
        List<Long> list = new ArrayList<>();
        for (Long other : server.users.accounts.keySet()) {
            if (other != uid && server.relations.friendsOf(other).contains(uid)) {
                list.add(other);
            }
        }
        list.sort(null);
        return list;
    }

    /** The user asked about ("id"), the caller when it is absent; the caller must be logged in. */
    private long user(Request request) throws ApiError {
        UserCenter.Account self = server.users.caller(request);
        long uid = request.longParam("id", self.uid);
        if (!server.users.accounts.containsKey(uid)) {
            throw new ApiError(UserCenter.BAD_PARAM, "no user " + uid);
        }
        return uid;
    }

    private Object nums(Request request) throws ApiError {
        long uid = user(request);
        JsonObject data = new JsonObject();
        data.addProperty("uid", uid);
        data.addProperty("follow_count", follows(uid).size());
        data.addProperty("fans_count", fans(uid).size());
        return data;
    }

    /** The rows of {@code all} from "offset" ("" for the first), at most "count"; offset of the next page. */
    private Object page(Request request, List<Long> all) throws ApiError {
        int from = (int) Math.min(Math.max(0, request.longParam("offset", 0)), all.size());
        int count = (int) Math.max(1, request.longParam("count", PAGE_SIZE));
        int to = Math.min(all.size(), from + count);
        JsonArray users = new JsonArray();
        for (Long uid : all.subList(from, to)) {
            UserCenter.Account account = server.users.accounts.get(uid);
            JsonObject item = new JsonObject();
            item.addProperty("uid", uid);
            item.add("nick", account.profile.get("nick"));
            item.add("portrait", account.profile.get("portrait"));
            users.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("users", users);
        data.addProperty("has_more", to < all.size());
        data.addProperty("offset", String.valueOf(to));
        return data;
    }
}
