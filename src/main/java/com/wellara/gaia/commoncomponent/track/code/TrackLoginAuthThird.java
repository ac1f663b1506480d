/*
 * Event tagged login_auth_third, type Action, isRealTime true; it adds a platform string to the
 * errcode and errmsg pair used by the phone variant.
 */
package com.wellara.gaia.commoncomponent.track.code;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import app.track.TrackEvent;
import com.quavatro.inke.base.track.LogType;

@TrackEvent(md_eid = "login_auth_third", md_etype = LogType.Action, isRealTime = true)
public class TrackLoginAuthThird implements ProguardKeep {
    public String platform = "";
    public String errcode = "";
    public String errmsg = "";
}
