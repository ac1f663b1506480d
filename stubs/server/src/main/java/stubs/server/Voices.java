/*
 * Part of the replacement backend (see BackendServer): each user's voice card, the short recorded
 * greetings of the "voice" screen (ROMAN_VOICE_LIST, ROMAN_VOICE_SUBMIT, ROMAN_VOICE_DEL). A voice
 * is the url of an uploaded audio file and its length in seconds; a new one waits for review
 * (status 1). Kept per user, in memory.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import stubs.server.BackendServer.ApiError;
import stubs.server.BackendServer.Request;

public final class Voices {
    /** Status of a voice waiting for review. */
    public static final int IN_REVIEW = 1;

    /** One stored voice. */
    public static final class Voice {
        public final long id;
        public final String url;
        public final int time;
        public final int status;

        Voice(long id, String url, int time, int status) {
            this.id = id;
            this.url = url;
            this.time = time;
            this.status = status;
        }
    }

    private final BackendServer server;
    private final Map<Long, List<Voice>> voices = new ConcurrentHashMap<>();
    private final AtomicLong nextId = new AtomicLong(1);

    Voices(BackendServer server) {
        this.server = server;
        server.on("ROMAN_VOICE_LIST", this::list);
        server.on("ROMAN_VOICE_SUBMIT", this::submit);
        server.on("ROMAN_VOICE_DEL", this::delete);
    }

    /** The voices of {@code uid}, oldest first. */
    public synchronized List<Voice> voicesOf(long uid) {
        return new ArrayList<>(voices.computeIfAbsent(uid, k -> new ArrayList<>()));
    }

    /** Stores a voice of {@code uid} (one the app submitted, or a test's). */
    public synchronized Voice add(long uid, String url, int time) {
        Voice voice = new Voice(nextId.getAndIncrement(), url, time, IN_REVIEW);
        voices.computeIfAbsent(uid, k -> new ArrayList<>()).add(voice);
        return voice;
    }

    private Object list(Request request) throws ApiError {
        long uid = server.users.caller(request).uid;
        JsonArray cards = new JsonArray();
        for (Voice voice : voicesOf(uid)) {
            JsonObject card = new JsonObject();
            card.addProperty("id", voice.id);
            card.addProperty("url", voice.url);
            card.addProperty("time", voice.time);
            card.addProperty("status", voice.status);
            cards.add(card);
        }
        JsonObject data = new JsonObject();
        data.add("cardList", cards);
        return data;
    }

    private Object submit(Request request) throws ApiError {
        long uid = server.users.caller(request).uid;
        JsonObject body = request.json();
        String url = string(body, "url");
        if (url == null || url.isEmpty()) {
            throw new ApiError(UserCenter.BAD_PARAM, "missing url");
        }
        int time = (int) number(body, "time");
        if (time <= 0) {
            throw new ApiError(UserCenter.BAD_PARAM, "bad time");
        }
        add(uid, url, time);
        return new JsonObject();
    }

    private Object delete(Request request) throws ApiError {
        long uid = server.users.caller(request).uid;
        long id = number(request.json(), "id");
        boolean removed;
        synchronized (this) {
            removed = voices.computeIfAbsent(uid, k -> new ArrayList<>()).removeIf(v -> v.id == id);
        }
        if (!removed) {
            throw new ApiError(UserCenter.BAD_PARAM, "no voice " + id);
        }
        return new JsonObject();
    }

    private static String string(JsonObject body, String name) {
        JsonElement value = body.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static long number(JsonObject body, String name) throws ApiError {
        try {
            return Long.parseLong(String.valueOf(string(body, name)));
        } catch (NumberFormatException e) {
            throw new ApiError(UserCenter.BAD_PARAM, "missing " + name);
        }
    }
}
