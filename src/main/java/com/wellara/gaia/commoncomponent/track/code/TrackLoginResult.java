/*
 * Event tagged login_result, type Action, isRealTime true; its error code field is named
 * errorcode, whereas the login_auth events use errcode.
 */
package com.wellara.gaia.commoncomponent.track.code;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import app.track.TrackEvent;
import com.quavatro.inke.base.track.LogType;

@TrackEvent(md_eid = "login_result", md_etype = LogType.Action, isRealTime = true)
public class TrackLoginResult implements ProguardKeep {
    public String platform = "";
    public String errorcode = "";
    public String errmsg = "";
    public String is_new = "";
}
