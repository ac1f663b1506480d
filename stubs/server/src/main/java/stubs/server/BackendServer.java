/*
 * Replacement for the app's backend (the service-info table and the keyed API routes of
 * https://api.service.example), which cannot be had here: a small in-memory HTTP server that the
 * tests and the start command run on 127.0.0.1. Replies use the app's envelope
 * {"dm_error","error_msg","data"} (a route may answer Raw instead). It also runs the long-connection
 * socket server (LongConnection) and its HTTP backup at /backup.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class BackendServer {
    /** Where the app's service-info setting points (see app.config2.AppConfig). */
    public static final String SERVICE_INFO_PATH = "/api/v1/base/serviceinfo/info";
    /** The property the app reads for its service-info address. */
    public static final String SERVICE_INFO_PROPERTY = "roman.serviceinfo.url";
    /** The property the app reads for its API base address. */
    public static final String BASE_URL_PROPERTY = "roman.base.url";
    /** The error code of a reply to a key that the server does not serve. */
    public static final int UNKNOWN_KEY = 404;

    /** One keyed route: returns the reply's data, or throws an ApiError for an error reply. */
    public interface Handler {
        Object handle(Request request) throws ApiError;
    }

    /** An error reply: its code goes out as dm_error, its message as error_msg. */
    public static final class ApiError extends Exception {
        public final int code;

        public ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A request as a route sees it: query, headers and body (JSON or form). */
    public static final class Request {
        public final String key;
        public final String method;
        public final Map<String, String> query;
        public final Map<String, String> headers = new LinkedHashMap<>();
        public final String body;
        /** The body as it came (a file sent as the body, say). */
        public final byte[] bytes;
        private final Map<String, String> form;
        private final JsonObject json;

        Request(String key, HttpExchange exchange, byte[] body) {
            this.key = key;
            this.method = exchange.getRequestMethod();
            this.query = parseForm(exchange.getRequestURI().getRawQuery());
            exchange.getRequestHeaders().forEach((name, values) -> headers.put(name.toLowerCase(), values.get(0)));
            this.body = new String(body, StandardCharsets.UTF_8);
            this.bytes = body;
            String type = headers.getOrDefault("content-type", "");
            this.form = type.startsWith("application/x-www-form-urlencoded") ? parseForm(this.body)
                    : type.startsWith("multipart/form-data") ? parseMultipart(type, body) : new LinkedHashMap<>();
            JsonObject parsed = null;
            if (this.body.trim().startsWith("{")) {
                try {
                    parsed = JsonParser.parseString(this.body).getAsJsonObject();
                } catch (com.google.gson.JsonParseException e) {
                    parsed = null; // not one JSON object (JSON lines, say): the route reads the body
                }
            }
            this.json = parsed;
        }

        /** The JSON body, or an empty object. */
        public JsonObject json() {
            return json != null ? json : new JsonObject();
        }

        /** A parameter from the query, the form or the JSON body, in that order; null if absent. */
        public String param(String name) {
            if (query.containsKey(name)) {
                return query.get(name);
            }
            if (form.containsKey(name)) {
                return form.get(name);
            }
            JsonElement value = json().get(name);
            return value == null || value.isJsonNull() ? null : value.isJsonPrimitive() ? value.getAsString() : value.toString();
        }

        /** A parameter that must be there. */
        public String required(String name) throws ApiError {
            String value = param(name);
            if (value == null || value.isEmpty()) {
                throw new ApiError(499, "missing " + name);
            }
            return value;
        }

        public long longParam(String name, long fallback) throws ApiError {
            String value = param(name);
            if (value == null || value.isEmpty()) {
                return fallback;
            }
            try {
                return Long.parseLong(value);
            } catch (NumberFormatException e) {
                throw new ApiError(499, "bad " + name);
            }
        }
    }

    /** A reply sent as it is, without the envelope (the long-connection config, say). */
    public static final class Raw {
        public final String type;
        public final byte[] bytes;

        public Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }

        public static Raw json(JsonElement json) {
            return new Raw("application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private final Gson gson = new Gson();
    private final HttpServer server;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    /** Every keyed request the server received, in order. */
    public final List<Request> requests = new CopyOnWriteArrayList<>();
    /** How many times the service-info table was asked for. */
    public final AtomicInteger serviceInfoRequests = new AtomicInteger();
    /** When set, the service-info route answers with this error code instead of the table. */
    public volatile int serviceInfoError;
    /** Files served under /download/<name> (release packages and the like). */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** Accounts, codes, sessions and profiles. */
    public final UserCenter users;
    /** The app-wide answers: update info, dynamic config, share link. */
    public final AppInfo app;
    /** Blacklists and friends. */
    public final Relations relations;
    /** The long-connection socket server (its config is LONG_CONNECTION_CONFIG). */
    public final LongConnection conn;
    /** Messages, conversations and groups of the IM. */
    public final ImCenter im;
    /** Recharge tiers, orders and their payment state. */
    public final Payments payments;
    /** Pairing and 1v1 video calls. */
    public final Calls calls;
    /** The chat pages' block check and reports of users (blocks themselves are in relations). */
    public final UserActions userActions;
    /** The hall's people, paged by cursor, and the share info. */
    public final Hall hall;
    /** Real-name certification by face: the cert state and the face-verify compare server. */
    public final FaceCert faceCert;
    /** The face-verify SDK's own server: its login for an order and its remote config. */
    public final FaceSdk faceSdk;
    /** Files the app uploads (image, voice, audio), served back under /download/. */
    public final Uploads uploads;
    /** Each user's voice card (recorded greetings). */
    public final Voices voices;
    /** The log upload (token, files) and the tracking events. */
    public final Logs logs;
    /** The gift list, the gift resource files, sending gifts and the walls of received gifts. */
    public final Gifts gifts;
    /** The contacts: numbers and pages of the users a user follows and of its fans. */
    public final Contacts contacts;

    private BackendServer(int port) throws IOException {
        users = new UserCenter(this);
        app = new AppInfo(this);
        relations = new Relations(this);
        userActions = new UserActions(this);
        faceCert = new FaceCert(this);
        faceSdk = new FaceSdk(this);
        voices = new Voices(this);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        conn = new LongConnection(this);
        im = new ImCenter(this);
        payments = new Payments(this);
        calls = new Calls(this);
        hall = new Hall(this);
        uploads = new Uploads(this);
        logs = new Logs(this);
        gifts = new Gifts(this);
        contacts = new Contacts(this);
        server.createContext(SERVICE_INFO_PATH, this::serviceInfo);
        server.createContext("/backup", this::backup);
        server.createContext("/api/", this::route);
        server.createContext("/download/", this::download);
        server.createContext("/", this::unknown);
        server.start();
    }

    /** Starts a server on 127.0.0.1 (port 0: any free port). */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    /** Serves a key under /api/<KEY>; the service-info table lists it. */
    public void on(String key, Handler handler) {
        routes.put(key, handler);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public String serviceInfoUrl() {
        return baseUrl() + SERVICE_INFO_PATH;
    }

    /** The URL the table gives for a key. */
    public String urlOf(String key) {
        return baseUrl() + "/api/" + key;
    }

    /** The address of a file in {@link #files}. */
    public String fileUrl(String name) {
        return baseUrl() + "/download/" + name;
    }

    /** The last request received under a key, or null. */
    public Request lastRequest(String key) {
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).key.equals(key)) {
                return requests.get(i);
            }
        }
        return null;
    }

    public void stop() {
        server.stop(0);
        conn.stop();
        calls.shutdown();
    }

    private void serviceInfo(HttpExchange exchange) throws IOException {
        serviceInfoRequests.incrementAndGet();
        if (serviceInfoError != 0) {
            reply(exchange, 200, serviceInfoError, "service info unavailable", null);
            return;
        }
        List<Map<String, String>> servers = new ArrayList<>();
        for (String key : routes.keySet()) {
            Map<String, String> entry = new LinkedHashMap<>();
            entry.put("key", key);
            entry.put("url", urlOf(key));
            servers.add(entry);
        }
        JsonObject data = new JsonObject();
        data.addProperty("md5", md5(gson.toJson(servers).getBytes(StandardCharsets.UTF_8)));
        data.add("servers", gson.toJsonTree(servers));
        reply(exchange, 200, 0, "", data);
    }

    private void route(HttpExchange exchange) throws IOException {
        String key = exchange.getRequestURI().getPath().substring("/api/".length());
        Handler handler = routes.get(key);
        if (handler == null) {
            unknown(exchange);
            return;
        }
        Request request = new Request(key, exchange, readAll(exchange.getRequestBody()));
        requests.add(request);
        try {
            Object data = handler.handle(request);
            if (data instanceof Raw) {
                sendBytes(exchange, 200, ((Raw) data).type, ((Raw) data).bytes);
            } else if (data instanceof byte[]) {
                sendBytes(exchange, 200, "application/octet-stream", (byte[]) data);
            } else {
                reply(exchange, 200, 0, "", data);
            }
        } catch (ApiError e) {
            reply(exchange, 200, e.code, e.getMessage(), null);
        } catch (RuntimeException e) {
            reply(exchange, 500, 500, String.valueOf(e), null);
        }
    }

    /** The long connection's HTTP backup: a client frame in, the user's unacked pushes out. */
    private void backup(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        requests.add(new Request("backup", exchange, body));
        try {
            sendBytes(exchange, 200, "application/octet-stream", conn.backup(body));
        } catch (RuntimeException e) {
            reply(exchange, 400, UserCenter.BAD_PARAM, String.valueOf(e), null);
        }
    }

    private void download(HttpExchange exchange) throws IOException {
        byte[] bytes = files.get(exchange.getRequestURI().getPath().substring("/download/".length()));
        if (bytes == null) {
            unknown(exchange);
        } else {
            sendBytes(exchange, 200, "application/octet-stream", bytes);
        }
    }

    private void unknown(HttpExchange exchange) throws IOException {
        reply(exchange, 404, UNKNOWN_KEY, "unknown key " + exchange.getRequestURI().getPath(), null);
    }

    private void reply(HttpExchange exchange, int status, int error, String message, Object data) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("dm_error", error);
        body.addProperty("error_msg", message);
        if (data != null) {
            body.add("data", gson.toJsonTree(data));
        }
        sendBytes(exchange, status, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void sendBytes(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    /** The parts of a multipart/form-data body by name (a file part's content as ISO-8859-1 text). */
    private static Map<String, String> parseMultipart(String type, byte[] body) {
        Map<String, String> map = new LinkedHashMap<>();
        String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length()).replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (split < 0 || name < 0 || name > split) {
                continue;
            }
            String key = part.substring(name + 6, part.indexOf('"', name + 6));
            String value = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            boolean isFile = part.substring(0, split).contains("filename=");
            map.put(key, isFile ? value : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        return map;
    }

    static String md5(byte[] bytes) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
