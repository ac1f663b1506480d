package com.obronix.common.newconnection.api.entity;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public class MsgValidate {

    /**
     * A missing liveid is read as this value, so messages with no liveid count as meant for every
     * room.
     */
    public static final String LIVE_ID_FULL_STATION_RADIO = "0";

    public static String getLiveId(@NonNull JSONObject json) {
        return json.optString("liveid", LIVE_ID_FULL_STATION_RADIO);
    }

    /**
     * Gives true when the event's liveid equals the given one or is the all-room value; a null
     * JSON gives false.
     */
    public static boolean isLiveIdValid(final JSONObject json, @NonNull String liveId) {
        if (json == null) {
            return false;
        }
        final String eventLiveId = getLiveId(json);
        return TextUtils.equals(eventLiveId, liveId) || TextUtils.equals(eventLiveId, LIVE_ID_FULL_STATION_RADIO);
    }

}
