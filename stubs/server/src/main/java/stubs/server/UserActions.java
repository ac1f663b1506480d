/*
 * Part of the replacement backend (see BackendServer): what a user does to another user from the
 * chat pages: the block check of the chat's "more" page (the blocks themselves,
 * SG_FEEDBACK_USER_BLOCK and _UNBLOCK, are kept by Relations, whose blacklist page lists them) and
 * reports (reason ids and the report's range, "all" for anonymous), in memory.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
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
    /** Every report taken, in order. */
    public final List<Report> reports = new CopyOnWriteArrayList<>();

    UserActions(BackendServer server) {
        this.server = server;
        server.on("SG_FEEDBACK_USER_BLOCK_CHECK", this::check);
        server.on("SG_FEEDBACK_USER_REPORT", this::report);
    }

    /** Whether the caller has blocked uid (a block holds in every scope the app asks about). */
    private Object check(Request request) throws ApiError {
        long self = server.users.caller(request).uid;
        long target = other(request, self);
        JsonObject data = new JsonObject();
        data.addProperty("state", server.relations.blockedBy(self).contains(target));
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
}
