/*
 * Part of the replacement backend (see BackendServer): the app's log upload and its tracking.
 * UPLOAD_TOKEN (the address the app's roman.upload.token.url setting names) answers a request for
 * its files ("resource": type, length, md5, task) with one upload address each ("response":
 * method PUT, url, effect_url, headers), in the shape the app's token parser reads. The file PUT
 * to such an address (LOG_FILE, name in the query) is kept in the server's file store and is
 * served back from the same address (GET) and under /download/. CLIENT_LOG_UPLOAD takes the
 * tracker's events (one JSON object a line) and LOG_BIGDATA_AUTO_UPLOAD_EVENT the autotracked
 * pages; both are kept in memory for tests to list.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import stubs.server.BackendServer.ApiError;
import stubs.server.BackendServer.Raw;
import stubs.server.BackendServer.Request;

public final class Logs {
    private final BackendServer server;
    private final AtomicLong next = new AtomicLong(1);
    /** Upload addresses handed out and not yet used: file name -> the uid that asked. */
    private final Map<String, String> issued = new ConcurrentHashMap<>();
    /** The uploaded log files by name (also in the server's file store). */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** The tracker's events as received (md_eid, md_etype, md_einfo, md_userid ...), oldest first. */
    public final List<JsonObject> events = new CopyOnWriteArrayList<>();
    /** The autotracked pages as received (event, page, time, appid, biz), oldest first. */
    public final List<JsonObject> pages = new CopyOnWriteArrayList<>();

    Logs(BackendServer server) {
        this.server = server;
        server.on("UPLOAD_TOKEN", this::token);
        server.on("LOG_FILE", this::file);
        server.on("CLIENT_LOG_UPLOAD", request -> lines(request, events));
        server.on("LOG_BIGDATA_AUTO_UPLOAD_EVENT", request -> lines(request, pages));
    }

    /** The address of an uploaded log file (the link the app copies). */
    public String fileUrl(String name) {
        return server.urlOf("LOG_FILE") + "?name=" + name;
    }

    private Object token(Request request) throws ApiError {
        JsonArray resource = request.json().has("resource") && request.json().get("resource").isJsonArray()
                ? request.json().getAsJsonArray("resource") : new JsonArray();
        if (resource.size() == 0) {
            throw new ApiError(499, "missing resource");
        }
        String uid = request.param("uid");
        JsonArray response = new JsonArray();
        for (int i = 0; i < resource.size(); i++) {
            JsonObject file = resource.get(i).getAsJsonObject();
            String type = file.has("type") ? file.get("type").getAsString() : "file";
            String name = type + "-" + next.getAndIncrement() + ".zip";
            issued.put(name, uid == null ? "" : uid);
            JsonObject headers = new JsonObject();
            JsonArray contentType = new JsonArray();
            contentType.add("application/zip");
            headers.add("Content-Type", contentType);
            JsonObject entry = new JsonObject();
            entry.addProperty("method", "PUT");
            entry.addProperty("url", fileUrl(name));
            entry.addProperty("effect_url", server.fileUrl(name));
            entry.add("headers", headers);
            entry.add("form", new JsonObject());
            response.add(entry);
        }
        JsonObject body = new JsonObject();
        body.addProperty("dm_error", 0);
        body.addProperty("error_msg", "");
        body.add("response", response);
        return Raw.json(body);
    }

    /** PUT stores the file at an address the token step gave; GET serves a stored one. */
    private Object file(Request request) throws ApiError {
        String name = request.required("name");
        if ("GET".equals(request.method)) {
            byte[] bytes = files.get(name);
            if (bytes == null) {
                throw new ApiError(404, "no file " + name);
            }
            return bytes;
        }
        if (issued.remove(name) == null) {
            throw new ApiError(403, "no upload address " + name);
        }
        if (request.bytes.length == 0) {
            throw new ApiError(499, "empty file");
        }
        files.put(name, request.bytes);
        server.files.put(name, request.bytes);
        return null;
    }

    /** Keeps each JSON line of the body, with the sender's query (uid, cv, devi ...) as "query". */
    private Object lines(Request request, List<JsonObject> into) throws ApiError {
        int before = into.size();
        for (String line : request.body.split("\n")) {
            if (line.trim().isEmpty()) {
                continue;
            }
            JsonObject item = JsonParser.parseString(line).getAsJsonObject();
            JsonObject query = new JsonObject();
            request.query.forEach(query::addProperty);
            item.add("query", query);
            into.add(item);
        }
        if (into.size() == before) {
            throw new ApiError(499, "no events");
        }
        return null;
    }
}
