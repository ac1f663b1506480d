/*
 * Replacement for the app's backend (the service-info table and the keyed API routes of
 * https://api.service.example), which cannot be had here: a small in-memory HTTP server that the
 * tests and the start command run on 127.0.0.1. Replies use the app's envelope
 * {"dm_error","error_msg","data"}.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class BackendServer {
    /** Where the app's service-info setting points (see app.config2.AppConfig). */
    public static final String SERVICE_INFO_PATH = "/api/v1/base/serviceinfo/info";
    /** The property the app reads for its service-info address. */
    public static final String SERVICE_INFO_PROPERTY = "roman.serviceinfo.url";

    /** The route keys this server answers, each under its own path /api/<KEY>. */
    static final String[] KEYS = {
            "APP_UPDATE_CHECK", "ROMAN_USER_CHECK", "ROMAN_TENCET_CERTTIFICATION_CERTINFO_DETAIL",
            "ROMAN_MY_PAGE_INFO_GET", "ROMAN_SHARE_LINK", "DYNCONFIG_CFG_GET", "SG_ACTIVITY_SIGN_CHECK",
    };

    private final Gson gson = new Gson();
    private final HttpServer server;
    /** How many times the service-info table was asked for. */
    public final AtomicInteger serviceInfoRequests = new AtomicInteger();
    /** When set, the service-info route answers with this error code instead of the table. */
    public volatile int serviceInfoError;

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(SERVICE_INFO_PATH, this::serviceInfo);
        server.createContext("/api/", this::route);
        server.start();
    }

    /** Starts a server on 127.0.0.1 (port 0: any free port). */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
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

    public void stop() {
        server.stop(0);
    }

    private void serviceInfo(HttpExchange exchange) throws IOException {
        serviceInfoRequests.incrementAndGet();
        if (serviceInfoError != 0) {
            reply(exchange, serviceInfoError, "service info unavailable", null);
            return;
        }
        List<Map<String, String>> servers = new ArrayList<>();
        for (String key : KEYS) {
            Map<String, String> entry = new LinkedHashMap<>();
            entry.put("key", key);
            entry.put("url", urlOf(key));
            servers.add(entry);
        }
        JsonObject data = new JsonObject();
        data.addProperty("md5", md5(gson.toJson(servers)));
        data.add("servers", gson.toJsonTree(servers));
        reply(exchange, 0, "", data);
    }

    private void route(HttpExchange exchange) throws IOException {
        String key = exchange.getRequestURI().getPath().substring("/api/".length());
        reply(exchange, 404, "unknown key " + key, null);
    }

    private void reply(HttpExchange exchange, int error, String message, Object data) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("dm_error", error);
        body.addProperty("error_msg", message);
        if (data != null) {
            body.add("data", gson.toJsonTree(data));
        }
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
