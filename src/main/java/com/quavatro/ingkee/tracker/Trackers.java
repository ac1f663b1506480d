package com.quavatro.ingkee.tracker;

import android.util.Log;

import androidx.annotation.NonNull;

import com.quavatro.ingkee.tracker.model.TrackerData;

import app.track.TrackDispatcher;

/**
 * In-house tracker facade: wraps one event entity with its id and type in a {@link TrackerData}
 * and hands it to the tracker listeners registered on {@link TrackDispatcher#listeners}. There is
 * no upload backend in this build, so the event is also written to the log.
 */
public class Trackers {

    private static final Trackers INSTANCE = new Trackers();

    public static Trackers getInstance() {
        return INSTANCE;
    }

    /**
     * @param entity   the event body (a Track* entity)
     * @param eventId  the event id, e.g. "link_ca_connect"
     * @param type     the event type, e.g. "quality"
     * @param realTime whether the event should be sent at once; every event is handed on at once here
     */
    public void sendTrackData(@NonNull Object entity, @NonNull String eventId, @NonNull String type, boolean realTime) {
        TrackerData data = new TrackerData();
        data.md_eid = eventId;
        data.md_etype = type;
        data.md_einfo = entity;
        data.md_etime = String.valueOf(System.currentTimeMillis());
        Log.d("Trackers", "track " + eventId + " (" + type + ")");
        synchronized (TrackDispatcher.listeners) {
            for (TrackDispatcher.TrackListener listener : TrackDispatcher.listeners) {
                listener.onTracked(data);
            }
        }
    }
}
