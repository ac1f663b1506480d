package com.wellara.gaia.commoncomponent.track.code;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.ingkee.tracker.annotation.Track;
import com.quavatro.ingkee.tracker.model.LogType;

/**
 * Real-time action event for phone auth; both error fields default to empty strings.
 */
@Track(md_eid = "login_auth_phone", md_etype = LogType.Action, isRealTime = true)
public class TrackLoginAuthPhone implements ProguardKeep {
    public String errcode = "";
    public String errmsg = "";
}
