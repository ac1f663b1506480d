/*
 * Part of the replacement backend (see BackendServer): what a user does to another user from the
 * chat pages. Blocking ("pull black", in a scope such as "all"), unblocking and the block check of
 * the chat's "more" page, and reports (reason ids and the report's range, "all" for anonymous),
 * all in memory.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.server.BackendServer.ApiError;
import stubs.server.BackendServer.Request;

public final class UserActions {

    /** One report as the server took it. */
    public static final class Report {
        public final long reporter;
        public final long uid;
        public final List<Integer> reasons;
        /** The report's range: "all" for an anonymous report, "" otherwise. */
        public final String range;
        public final long time = System.currentTimeMillis();

        Report(long reporter, long uid, List<Integer> reasons, String range) {
            this.reporter = reporter;
            this.uid = uid;
            this.reasons = Collections.unmodifiableList(reasons);
            this.range = range;
        }
    }

    private final BackendServer server;
    /** Each user's blocks: the blocked uid to the scope of the block. */
    private final Map<Long, Map<Long, String>> blocks = new ConcurrentHashMap<>();
    /** Every report taken, in order. */
    public final List<Report> reports = new CopyOnWriteArrayList<>();

    UserActions(BackendServer server) {
        this.server = server;
        server.on("SG_FEEDBACK_USER_BLOCK", this::block);
        server.on("SG_FEEDBACK_USER_UNBLOCK", this::unblock);
        server.on("SG_FEEDBACK_USER_BLOCK_CHECK", this::check);
        server.on("SG_FEEDBACK_USER_REPORT", this::report);
    }

    /** Whether a user has blocked another (in any scope). */
    public boolean isBlocked(long uid, long target) {
        Map<Long, String> mine = blocks.get(uid);
        return mine != null && mine.containsKey(target);
    }

    private Object block(Request request) throws ApiError {
        long self = server.users.caller(request).uid;
        long target = other(request, self);
        blocks.computeIfAbsent(self, k -> new ConcurrentHashMap<>()).put(target, scope(request));
        return null;
    }

    private Object unblock(Request request) throws ApiError {
        long self = server.users.caller(request).uid;
        long target = other(request, self);
        Map<Long, String> mine = blocks.get(self);
        if (mine != null) {
            mine.remove(target);
        }
        return null;
    }

    private Object check(Request request) throws ApiError {
        long self = server.users.caller(request).uid;
        long target = other(request, self);
        String scope = scope(request);
        Map<Long, String> mine = blocks.get(self);
        String held = mine == null ? null : mine.get(target);
        JsonObject data = new JsonObject();
        data.addProperty("state", held != null && ("all".equals(held) || held.equals(scope)));
        return data;
    }

    private Object report(Request request) throws ApiError {
        long self = server.users.caller(request).uid;
        long target = other(request, self);
        List<Integer> reasons = new ArrayList<>();
        String raw = bodyParam(request, "report_type");
        try {
            JsonElement parsed = JsonParser.parseString(raw.startsWith("[") ? raw : "[" + raw + "]");
            for (JsonElement reason : (JsonArray) parsed) {
                reasons.add(reason.getAsInt());
            }
        } catch (RuntimeException e) {
            throw new ApiError(UserCenter.BAD_PARAM, "bad report_type");
        }
        if (reasons.isEmpty()) {
            throw new ApiError(UserCenter.BAD_PARAM, "missing report_type");
        }
        String range = bodyParam(request, "reason");
        reports.add(new Report(self, target, reasons, range));
        return null;
    }

    /** The other user a request names (uid): an existing account that is not the caller. */
    private long other(Request request, long self) throws ApiError {
        long target;
        try {
            target = Long.parseLong(bodyParam(request, "uid"));
        } catch (NumberFormatException e) {
            throw new ApiError(UserCenter.BAD_PARAM, "bad uid");
        }
        if (target == self || !server.users.accounts.containsKey(target)) {
            throw new ApiError(UserCenter.BAD_PARAM, "no user " + target);
        }
        return target;
    }

    /**
     * A parameter of the request's body, "" when absent: the query holds the app's common params,
     * whose uid is the caller's, so the body is read first.
     */
    private static String bodyParam(Request request, String name) {
        JsonElement value = request.json().get(name);
        if (value != null && !value.isJsonNull()) {
            return value.isJsonPrimitive() ? value.getAsString() : value.toString();
        }
        String param = request.param(name);
        return param == null ? "" : param;
    }

    private static String scope(Request request) {
        String scope = bodyParam(request, "scope");
        return scope.isEmpty() ? "all" : scope;
    }
}
