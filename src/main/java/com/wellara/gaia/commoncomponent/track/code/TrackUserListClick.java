/*
 * Event tagged user_list_click, type Click, isRealTime true, for one entry in a user list; uid,
 * pos and page are all strings.
 */
package com.wellara.gaia.commoncomponent.track.code;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import app.track.TrackEvent;
import com.quavatro.inke.base.track.LogType;

@TrackEvent(md_eid = "user_list_click", md_etype = LogType.Click, isRealTime = true)
public class TrackUserListClick implements ProguardKeep {
    public String uid="";
    public String pos="";   //点击的uid在当前页的pos位置
    public String page = "";    //点击uid所在的页面
}
