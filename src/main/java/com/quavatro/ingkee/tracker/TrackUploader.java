/*
 * Serves as the batch sender the dispatcher calls. send joins the events into one body on the
 * caller's thread. A single background thread then reads the current config, posts the body and
 * runs exactly one of the two callbacks. The outer post rejects a missing address and turns
 * runtime errors into false, while the inner post builds the URL and request and reads the reply.
 * Batches run one after another in send order, because the executor has only one thread.
 */
package com.quavatro.ingkee.tracker;

import android.net.Uri;
import android.util.Log;

import com.quavatro.inke.base.track.TrackData;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.track.TrackBatchSender;
import app.track.TrackJoiner;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends a batch of tracked events to the tracker's upload address (the config's, read at each
 * send): one JSON object a line, posted with the client, device and user fields as query
 * parameters, on its own thread. A reply with dm_error 0 counts as sent; anything else (no address
 * yet, a network error, an error reply) hands the batch back to be sent again. A config retry
 * count above 0 lets a failed post be tried that many more times at once.
 */
final class TrackUploader implements TrackBatchSender {
    /**
     * The content type of the joined body, sent as UTF-8 plain text.
     */
    private static final MediaType TEXT = MediaType.parse("text/plain; charset=utf-8");

    private final Trackers trackers;
    /**
     * With a single thread, posts never overlap and the callbacks run in send order.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Made lazily and touched only on the executor's thread, so it needs no locking.
     */
    private OkHttpClient defaultClient;

    TrackUploader(Trackers trackers) {
        this.trackers = trackers;
    }

    @Override
    public void send(final List<TrackData> events, final Runnable success, final Runnable fail) {
        // Joined before queuing, so the runnable holds only the string and never the events list.
        final String body = TrackJoiner.join(events);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Read when the batch runs, so a config swapped by a later init also applies to
                // batches still queued.
                TrackerConfig config = trackers.config();
                boolean sent = false;
                // A retry count of 0 means one try. A count of 2 means up to three posts back to
                // back, with no pause, stopping at the first success. A negative count acts as 0.
                for (int attempt = 0; !sent && attempt <= Math.max(0, config.getRetryCount()); attempt++) {
                    sent = post(config, body);
                }
                (sent ? success : fail).run();
            }
        });
    }

    private boolean post(TrackerConfig config, String body) {
        String url = config.getUploadUrl();
        // No address yet counts as a failure, so fail runs and the batch is handed back.
        if (url == null || url.isEmpty()) {
            return false;
        }
        try {
            return post(config, url, body);
        } catch (RuntimeException e) {
            Log.w("Trackers", "upload failed: " + e);
            return false;
        }
    }

    private boolean post(TrackerConfig config, String url, String body) {
        Uri.Builder uri = Uri.parse(url).buildUpon()
                .appendQueryParameter("cv", config.getCv())
                .appendQueryParameter("cc", config.getCC())
                .appendQueryParameter("lc", config.getLc())
                .appendQueryParameter("devi", config.getDevi())
                .appendQueryParameter("smid", config.getSmid())
                .appendQueryParameter("oaid", config.getOaid())
                .appendQueryParameter("uid", config.getUid());
        Map<String, String> extras = config.getExtras();
        if (extras != null) {
            for (Map.Entry<String, String> entry : extras.entrySet()) {
                // Extras are appended, so a key that matches a fixed parameter appears twice
                // rather than replacing it.
                uri.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        Request request = new Request.Builder().url(uri.build().toString()).post(RequestBody.create(TEXT, body)).build();
        // try-with-resources closes the response and releases its connection on every path.
        try (Response response = client(config).newCall(request).execute()) {
            // Success needs both an HTTP 2xx status and a JSON body whose dm_error is 0. A missing
            // dm_error reads as -1, and a body that is not JSON throws into the catch, so both
            // cases count as failures.
            return response.isSuccessful() && new JSONObject(response.body().string()).optInt("dm_error", -1) == 0;
        } catch (Exception e) {
            Log.w("Trackers", "upload failed: " + e);
            return false;
        }
    }

    private OkHttpClient client(TrackerConfig config) {
        // A client from the config takes precedence. The shared default is built only when the
        // config gives none.
        OkHttpClient client = config.getHttpClient();
        if (client != null) {
            return client;
        }
        if (defaultClient == null) {
            defaultClient = new OkHttpClient();
        }
        return defaultClient;
    }
}
