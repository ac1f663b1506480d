/*
 * Part of the replacement backend (see BackendServer): the file uploads of the app (image, voice,
 * audio; the app's UploadService sends the file as the raw request body). Each received file is
 * kept in the server's /download/ store, as IMAGE_UPLOAD_IM does, and its address is answered as
 * "url" beside the dm_error/error_msg envelope, where the app's upload answer reads it.
 */
package stubs.server;

import com.google.gson.JsonObject;

import java.util.concurrent.atomic.AtomicLong;

import stubs.server.BackendServer.ApiError;
import stubs.server.BackendServer.Raw;
import stubs.server.BackendServer.Request;

public final class Uploads {
    private final BackendServer server;
    private final AtomicLong next = new AtomicLong(1);

    Uploads(BackendServer server) {
        this.server = server;
        server.on("IMAGE_UPLOAD", request -> store(request, "image", "jpg"));
        server.on("UPLOAD_VOICE", request -> store(request, "voice", "mp3"));
        server.on("AUDIO_UPLOAD_IM", request -> store(request, "audio", "mp3"));
    }

    /** Stores the body under a new name (the suffix the app asks for with "sufix", else [suffix]). */
    private Object store(Request request, String kind, String suffix) throws ApiError {
        if (request.bytes.length == 0) {
            throw new ApiError(499, "empty file");
        }
        String asked = request.param("sufix");
        String name = kind + "-" + next.getAndIncrement() + "." + (asked == null || asked.trim().isEmpty() ? suffix : asked.trim());
        server.files.put(name, request.bytes);
        JsonObject body = new JsonObject();
        body.addProperty("dm_error", 0);
        body.addProperty("error_msg", "");
        body.addProperty("url", server.fileUrl(name));
        return Raw.json(body);
    }
}
