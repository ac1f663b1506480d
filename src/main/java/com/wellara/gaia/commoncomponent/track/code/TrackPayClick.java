/*
 * Payment event tagged pay_click, typed Action rather than Click, isRealTime true; enter and level
 * are plain strings that start empty.
 */
package com.wellara.gaia.commoncomponent.track.code;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import app.track.TrackEvent;
import com.quavatro.inke.base.track.LogType;

@TrackEvent(md_eid = "pay_click", md_etype = LogType.Action, isRealTime = true)
public class TrackPayClick implements ProguardKeep {
    public String enter = "";   //goods商品、 price价格、 platform平台 client客户端(空)
    public String level = "";
}
