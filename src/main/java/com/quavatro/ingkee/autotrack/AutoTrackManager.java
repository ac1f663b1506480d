/*
 * Records a page_view event each time an activity resumes, then sends it from one background
 * thread. The single instance shares its config between the app thread and the worker. Its queue
 * of waiting events is touched only by the worker, and each post includes every event still
 * waiting.
 */
package com.quavatro.ingkee.autotrack;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import app.util.system.ActivityLifecycleAdapter;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Automatic page tracking: once initialised it records each page (activity) the user comes to and
 * posts it, as a JSON object, to the config's address (configUrl), on its own thread. Pages seen
 * while the address is unknown or unreachable wait (the last 100) and go with the next post.
 */
public class AutoTrackManager {
    private static final AutoTrackManager INSTANCE = new AutoTrackManager();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * With 100 waiting, a new event makes 101, and the oldest is dropped to keep 100.
     */
    private static final int MAX_PENDING = 100;

    /**
     * There is one worker thread, so pending needs no lock and posts go out one at a time, in
     * order.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final List<JSONObject> pending = new ArrayList<>();
    private final OkHttpClient client = new OkHttpClient();
    /**
     * volatile because writes from the app thread (init, refresh) are read on the worker.
     */
    private volatile AutoTrackConfig config;
    private boolean started;

    public static AutoTrackManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initAutoTrack(Context context, AutoTrackConfig config) {
        this.config = config;
        // Each call replaces the config, but the callbacks are registered only once, so a second
        // init does not record every page twice.
        if (started) {
            return;
        }
        started = true;
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new PageCallbacks());
    }

    public AutoTrackConfig getAutoTrackConfig() {
        return config;
    }

    public void refreshAutoTrackConfig(AutoTrackConfig config) {
        this.config = config;
    }

    /** Names the source of the app's requests for the device params: the autotrack business and app id. */
    public String getSourceInfo() {
        AutoTrackConfig current = config;
        // Reads config once; for example, biz "live" and appid "7" give "live:7", and no config
        // gives "".
        return current == null ? "" : current.biz + ":" + current.appid;
    }

    private void onPage(Activity activity) {
        final AutoTrackConfig current = config;
        // Pages seen before any config exists are dropped, not queued.
        if (current == null) {
            return;
        }
        final JSONObject event = new JSONObject();
        try {
            event.put("event", "page_view");
            event.put("page", activity.getClass().getName());
            event.put("time", System.currentTimeMillis());
            event.put("appid", current.appid);
            event.put("biz", current.biz);
        } catch (JSONException e) {
            return;
        }
        if (current.debuggable) {
            Log.d("AutoTrack", event.toString());
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                pending.add(event);
                while (pending.size() > MAX_PENDING) {
                    pending.remove(0);
                }
                // The URL comes from the config current when the task runs, so a refreshed address
                // also takes the waiting events. A copy is posted, and only a successful post
                // clears the queue.
                if (post(config.configUrl, new ArrayList<>(pending))) {
                    pending.clear();
                }
            }
        });
    }

    /** Posts the events, one JSON object a line; true when the reply has dm_error 0. */
    private boolean post(String url, List<JSONObject> events) {
        if (url == null || url.isEmpty()) {
            return false;
        }
        StringBuilder body = new StringBuilder();
        for (JSONObject event : events) {
            body.append(event).append('\n');
        }
        Request request = new Request.Builder().url(url).post(RequestBody.create(JSON, body.toString())).build();
        try (Response response = client.newCall(request).execute()) {
            // Success needs both an HTTP success code and dm_error 0. A reply without dm_error
            // reads as -1, and a non-JSON body throws into the catch; both count as failure.
            return response.isSuccessful() && new JSONObject(response.body().string()).optInt("dm_error", -1) == 0;
        } catch (Exception e) {
            Log.w("AutoTrack", "post failed: " + e);
            return false;
        }
    }

    private final class PageCallbacks extends ActivityLifecycleAdapter {
        @Override
        public void onActivityResumed(Activity activity) {
            onPage(activity);
        }
    }
}
