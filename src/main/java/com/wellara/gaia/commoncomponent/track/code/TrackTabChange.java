/*
 * Event tagged tab_change, type Click, isRealTime false, with the tab given as a single type
 * string that starts empty.
 */
package com.wellara.gaia.commoncomponent.track.code;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import app.track.TrackEvent;
import com.quavatro.inke.base.track.LogType;

@TrackEvent(md_eid = "tab_change", md_etype = LogType.Click, isRealTime = false)
public class TrackTabChange implements ProguardKeep {
    public String type = "";    //直播、附近等中文描述
}
