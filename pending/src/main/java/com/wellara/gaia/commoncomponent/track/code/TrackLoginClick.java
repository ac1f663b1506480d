package com.wellara.gaia.commoncomponent.track.code;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.ingkee.tracker.annotation.Track;
import com.quavatro.ingkee.tracker.model.LogType;

/**
 * Real-time click; platform names which login option was tapped.
 */
@Track(md_eid = "login_click", md_etype = LogType.Click, isRealTime = true)
public class TrackLoginClick implements ProguardKeep {
    public String platform = "";
}
