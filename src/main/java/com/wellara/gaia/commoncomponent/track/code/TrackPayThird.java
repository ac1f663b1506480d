/*
 * Event tagged pay_third with type Visit and isRealTime true, carrying a single platform string
 * that starts empty.
 */
package com.wellara.gaia.commoncomponent.track.code;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import app.track.TrackEvent;
import com.quavatro.inke.base.track.LogType;

@TrackEvent(md_eid = "pay_third", md_etype = LogType.Visit, isRealTime = true)
public class TrackPayThird implements ProguardKeep {
    public String platform = "";    //第三方支付平台
}
