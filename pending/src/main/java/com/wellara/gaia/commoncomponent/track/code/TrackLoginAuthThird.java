package com.wellara.gaia.commoncomponent.track.code;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.ingkee.tracker.annotation.Track;
import com.quavatro.ingkee.tracker.model.LogType;

/**
 * Real-time action for third-party auth, naming the platform alongside the error.
 */
@Track(md_eid = "login_auth_third", md_etype = LogType.Action, isRealTime = true)
public class TrackLoginAuthThird implements ProguardKeep {
    public String platform = "";
    public String errcode = "";
    public String errmsg = "";
}
