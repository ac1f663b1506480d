package com.wellara.gaia.commoncomponent.track.code;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.ingkee.tracker.annotation.Track;
import com.quavatro.ingkee.tracker.model.LogType;

/**
 * Logged as a visit though it names the chosen third-party platform.
 */
@Track(md_eid = "pay_third", md_etype = LogType.Visit, isRealTime = true)
public class TrackPayThird implements ProguardKeep {
    public String platform = "";    //第三方支付平台
}
