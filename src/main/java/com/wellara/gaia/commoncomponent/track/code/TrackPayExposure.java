/*
 * Event tagged pay_exposure, type Visit, isRealTime true, with an enter field like pay_click's but
 * no level.
 */
package com.wellara.gaia.commoncomponent.track.code;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import app.track.TrackEvent;
import com.quavatro.inke.base.track.LogType;

@TrackEvent(md_eid = "pay_exposure", md_etype = LogType.Visit, isRealTime = true)
public class TrackPayExposure implements ProguardKeep {
    public String enter = "";   //goods商品、 price价格、 platform平台 client
}
