/*
 * Event payload tagged banner_exposure, type Visit, isRealTime false, with the same two string
 * fields as the banner click event.
 */
package com.wellara.gaia.commoncomponent.track.code;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import app.track.TrackEvent;
import com.quavatro.inke.base.track.LogType;

@TrackEvent(md_eid = "banner_exposure", md_etype = LogType.Visit, isRealTime = false)
public class TrackBannerExposure implements ProguardKeep {
    //banner曝光
    public String which_function = "";      //曝光的banner上的功能name
    public String banner_pos = "";          //曝光的banner的位置 0 1 2 3连续
}
