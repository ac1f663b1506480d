/*
 * Event tagged login_auth_phone, type Action, isRealTime true, holding an error code and an error
 * message as strings that start empty.
 */
package com.wellara.gaia.commoncomponent.track.code;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import app.track.TrackEvent;
import com.quavatro.inke.base.track.LogType;

@TrackEvent(md_eid = "login_auth_phone", md_etype = LogType.Action, isRealTime = true)
public class TrackLoginAuthPhone implements ProguardKeep {
    public String errcode = "";
    public String errmsg = "";
}
