/*
 * Event tagged share_click, type Click, isRealTime false; both the outcome and the target page are
 * plain strings that start empty.
 */
package com.wellara.gaia.commoncomponent.track.code;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import app.track.TrackEvent;
import com.quavatro.inke.base.track.LogType;

@TrackEvent(md_eid = "share_click", md_etype = LogType.Click, isRealTime = false)
public class TrackShareClick implements ProguardKeep {
    public String type = "";                //分享成功还是不成功
    public String url  = "";                //分享哪个页面（如果是个人页面，则上报uid）
}
