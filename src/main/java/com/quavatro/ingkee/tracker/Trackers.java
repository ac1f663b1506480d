/*
 * A process-wide singleton that accepts events two ways. track passes an annotated bean to the
 * dispatcher, while sendTrackData fills a pooled TrackData itself and enqueues it. init must run
 * first. Until then, track drops events and sendTrackData only notifies the listeners. The config
 * lives here and is read on demand by userId and by TrackUploader through config(), so swapping it
 * affects later events and sends.
 */
package com.quavatro.ingkee.tracker;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.quavatro.inke.base.track.TrackData;
import com.quavatro.ingkee.tracker.model.TrackerData;

import java.util.ArrayList;
import java.util.UUID;

import app.track.TrackDataPool;
import app.track.TrackDispatcher;
import app.track.TrackEventBuilder;
import app.track.TrackSession;
import app.upload.zip.FileUtils;

/**
 * In-house tracker facade. Once {@link #init} has given it the app's {@link TrackerConfig}, events
 * go through a {@link TrackDispatcher} (buffered, flushed every 15 s, at once for real-time events
 * and during the first 15 s) and a {@link TrackUploader} to the config's upload address; the
 * dispatcher tells the listeners on {@link TrackDispatcher#listeners} of each event sent. Before
 * init an event goes to the listeners at once, wrapped in a {@link TrackerData}.
 */
public class Trackers {

    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static final Trackers INSTANCE = new Trackers();

    /**
     * Both fields are volatile because init writes them under the lock while track, sendTrackData
     * and the uploader read them without it.
     */
    private volatile TrackerConfig config;
    private volatile TrackDispatcher dispatcher;

    public static Trackers getInstance() {
        return INSTANCE;
    }

    /** Takes the app's config and starts the dispatcher (once; a later init only swaps the config). */
    public synchronized void init(@NonNull Context context, @NonNull TrackerConfig config) {
        this.config = config;
        if (dispatcher != null) {
            return;
        }
        // The dispatcher's shared context is set only if nothing set it earlier, and it is always
        // the application context, not the caller's.
        if (TrackDispatcher.getAppContext() == null) {
            TrackDispatcher.setAppContext(context.getApplicationContext());
        }
        // The builder's four hooks (current screen, user id, new log id and checksum) are the same
        // helpers sendTrackData uses itself.
        dispatcher = new TrackDispatcher(TrackDispatcher.flushIntervalMillis, new TrackUploader(this),
                new TrackEventBuilder(Trackers::currentPath, this::userId, Trackers::newLogId, Trackers::checksum));
    }

    /**
     * Tracks an event bean annotated with {@link app.track.TrackEvent} (its id, type and whether it
     * is real-time come from the annotation). Dropped (logged) before init.
     */
    public void track(@NonNull Object bean) {
        // Read once into a local, so the null check and the call see the same dispatcher.
        TrackDispatcher current = dispatcher;
        if (current == null) {
            Log.d("Trackers", "not started, dropped " + bean.getClass().getSimpleName());
            return;
        }
        current.track(bean);
    }

    /**
     * @param entity   the event body (a Track* entity)
     * @param eventId  the event id, e.g. "link_ca_connect"
     * @param type     the event type, e.g. "quality"
     * @param realTime whether the event should be sent at once
     */
    public void sendTrackData(@NonNull Object entity, @NonNull String eventId, @NonNull String type, boolean realTime) {
        Log.d("Trackers", "track " + eventId + " (" + type + ")");
        TrackDispatcher current = dispatcher;
        if (current != null) {
            // Every field listed below is assigned, so none of these carries a value over from an
            // earlier use of the pooled object.
            TrackData data = TrackDataPool.obtain();
            data.info = entity;
            data.eventId = eventId;
            data.type = type;
            data.when = String.valueOf(System.currentTimeMillis());
            data.session = TrackSession.getSessionId();
            // "1" while TrackSession reports an active activity, "0" otherwise.
            data.mod = TrackSession.hasActiveActivities() ? "1" : "0";
            data.logId = newLogId();
            // The path stays empty here. currentPath is handed only to the event builder.
            data.path = "";
            int uid = userId();
            data.userId = String.valueOf(uid);
            data.seq = String.valueOf(TrackEventBuilder.nextSequence(uid));
            // Computed last, after the five fields it covers are set. Changing any of them
            // afterwards would leave chk out of date.
            data.chk = checksum(data);
            current.enqueue(data, realTime);
            return;
        }
        // Before init, the event is neither queued nor uploaded. Listeners get a freshly built
        // TrackerData with the md_ fields instead.
        TrackerData data = new TrackerData();
        data.md_eid = eventId;
        data.md_etype = type;
        data.md_einfo = entity;
        data.md_etime = String.valueOf(System.currentTimeMillis());
        // The list is locked and iterated over a copy, so a listener can change the list without
        // breaking the loop. Listeners run on the caller's thread while the lock is held.
        synchronized (TrackDispatcher.listeners) {
            for (TrackDispatcher.TrackListener listener : new ArrayList<>(TrackDispatcher.listeners)) {
                listener.onTracked(data);
            }
        }
    }

    /** The config's uid as a number (0 when not logged in). */
    private Integer userId() {
        TrackerConfig current = config;
        try {
            // "42" gives 42. A null or non-numeric uid makes parseLong throw, and the result is 0.
            return current == null ? 0 : (int) Long.parseLong(current.getUid());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The class name of the activity started last, or "" with none. */
    private static String currentPath() {
        // Locked on the shared list so the last entry is read while no other path is changing it.
        synchronized (TrackSession.activeActivities) {
            if (TrackSession.activeActivities.isEmpty()) {
                return "";
            }
            String key = TrackSession.activeActivities.get(TrackSession.activeActivities.size() - 1);
            // Keeps everything before the last '@', so a key "MainActivity@1a2b" gives
            // "MainActivity".
            return key.substring(0, key.lastIndexOf('@'));
        }
    }

    private static String newLogId() {
        // A random UUID, so each event gets its own log id with no shared counter.
        return UUID.randomUUID().toString();
    }

    /** The MD5 of the event's id, time, session, user and sequence. */
    private static String checksum(TrackData data) {
        // The fields are joined with '|' so neighbouring values cannot run together. For example,
        // id "a", time "5", session "s", user "7" and seq "3" hash the text "a|5|s|7|3".
        String text = data.eventId + "|" + data.when + "|" + data.session + "|" + data.userId + "|" + data.seq;
        // getBytes uses the platform default charset, which is UTF-8 on Android.
        return FileUtils.md5(text.getBytes());
    }

    /** The config given to init (the uploader reads it at each send). */
    TrackerConfig config() {
        // Package-private, so only code in this package, such as TrackUploader, reads it. It is
        // null before init.
        return config;
    }
}
