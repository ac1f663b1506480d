package com.wellara.gaia.commoncomponent.track.code;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.ingkee.tracker.annotation.Track;
import com.quavatro.ingkee.tracker.model.LogType;

/**
 * Real-time login outcome; is_new is a string, like every other field.
 */
@Track(md_eid = "login_result", md_etype = LogType.Action, isRealTime = true)
public class TrackLoginResult implements ProguardKeep {
    public String platform = "";
    /**
     * Spelled errorcode here, unlike errcode in the auth events, so reports need their own key.
     */
    public String errorcode = "";
    public String errmsg = "";
    public String is_new = "";
}
