/*
 * Event tagged login_click, type Click, isRealTime true, carrying a single platform string that
 * starts empty.
 */
package com.wellara.gaia.commoncomponent.track.code;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import app.track.TrackEvent;
import com.quavatro.inke.base.track.LogType;

@TrackEvent(md_eid = "login_click", md_etype = LogType.Click, isRealTime = true)
public class TrackLoginClick implements ProguardKeep {
    public String platform = "";
}
