/*
 * Holds one tracked event for sending, with the wire names given by the Gson SerializedName keys.
 * logId and seq carry no annotation, so Gson writes them under their Java field names. recycle()
 * nulls all eleven fields, so a pooled instance carries nothing over into its next event.
 */
package com.quavatro.inke.base.track;

import com.google.gson.annotations.SerializedName;

/**
 * One tracked event as it is buffered and sent: the event bean and the fields filled in by
 * TrackEventBuilder. Instances are pooled, so {@link #recycle()} clears every field. JSON names
 * follow the tracker's wire model (TrackerData).
 */
public class TrackData {

    @SerializedName("md_einfo")
    public Object info;

    @SerializedName("md_session")
    public String session;

    @SerializedName("md_etime")
    public String when;

    @SerializedName("md_mod")
    public String mod;

    @SerializedName("md_eid")
    public String eventId;

    @SerializedName("md_etype")
    public String type;

    /**
     * There is no SerializedName here, so the JSON key is the field name, logId.
     */
    public String logId;

    @SerializedName("md_path")
    public String path;

    @SerializedName("md_userid")
    public String userId;

    public String seq;

    @SerializedName("md_chk")
    public String chk;

    /**
     * Every field is cleared, including the unannotated logId and seq. A field added to this class
     * must also be cleared here, or a reused instance keeps its old value.
     */
    public void recycle() {
        info = null;
        session = null;
        when = null;
        mod = null;
        eventId = null;
        type = null;
        logId = null;
        path = null;
        userId = null;
        seq = null;
        chk = null;
    }
}
