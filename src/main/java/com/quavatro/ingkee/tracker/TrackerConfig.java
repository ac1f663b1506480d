/*
 * Seven getters have no default and must be supplied. The rest delegate to TrackerDefaults with
 * this config, so an app overrides only what it needs. TrackUploader reads the address, the
 * fields, the client, the extras and the retry count at every send.
 */
package com.quavatro.ingkee.tracker;

import java.util.HashMap;

import app.tracker.config.TrackerDefaults;
import okhttp3.OkHttpClient;

/**
 * What the in-house tracker ({@link Trackers}) asks the app for: the address it sends events to
 * and the client, device and user fields sent with them. The optional ones fall back to
 * {@link TrackerDefaults}.
 */
public interface TrackerConfig {

    String getCC();

    String getCv();

    String getDevi();

    String getLc();

    String getOaid();

    String getSmid();

    /**
     * A null or empty value makes every send fail, so the batch is handed back.
     */
    String getUploadUrl();

    default OkHttpClient getHttpClient() {
        return TrackerDefaults.getHttpClient(this);
    }

    default int getRetryCount() {
        return TrackerDefaults.getRetryCount(this);
    }

    default String getUid() {
        return TrackerDefaults.getUid(this);
    }

    @SuppressWarnings("unchecked")
    default HashMap<String, String> getExtras() {
        return TrackerDefaults.getExtras(this);
    }

    default String getChannel() {
        return TrackerDefaults.getChannel(this);
    }

    default boolean isDebugMode() {
        return TrackerDefaults.isDebugMode(this);
    }

    default String getAppVersion() {
        return TrackerDefaults.getAppVersion(this);
    }
}
