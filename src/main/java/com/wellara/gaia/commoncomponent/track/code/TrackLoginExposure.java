/*
 * Event tagged login_exposure, type Visit, with no fields and isRealTime false, unlike
 * login_click, login_result and the login_auth events.
 */
package com.wellara.gaia.commoncomponent.track.code;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import app.track.TrackEvent;
import com.quavatro.inke.base.track.LogType;

@TrackEvent(md_eid = "login_exposure", md_etype = LogType.Visit, isRealTime = false)
public class TrackLoginExposure implements ProguardKeep {
}
