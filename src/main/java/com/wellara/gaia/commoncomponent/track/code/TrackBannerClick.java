/*
 * Event payload tagged banner_click, type Click, isRealTime false; both fields are public strings
 * that start empty rather than null.
 */
package com.wellara.gaia.commoncomponent.track.code;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import app.track.TrackEvent;
import com.quavatro.inke.base.track.LogType;

@TrackEvent(md_eid = "banner_click", md_etype = LogType.Click, isRealTime = false)
public class TrackBannerClick implements ProguardKeep {
    public String which_function = "";      //点击的banner上的功能name
    public String banner_pos = "";          //点击的banner的位置 0 1 2 3连续
}
