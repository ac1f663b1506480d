/*
 * Startup event payload tagged basic_startup, type Visit, isRealTime false; its three public
 * strings start empty, so a field that is never set stays "" rather than null.
 */
package com.wellara.gaia.commoncomponent.track.code;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import app.track.TrackEvent;
import com.quavatro.inke.base.track.LogType;

@TrackEvent(md_eid = "basic_startup", md_etype = LogType.Visit, isRealTime = false)
public class TrackBasicStartup implements ProguardKeep {
    //底层启动，应用内唤起，应用外唤起和是否第一次上报
    public String start_type = "";       //启动类型（正常启动，应用内唤醒，应用外唤醒）
    public String is_first = "";         //是否第一次上报（app第一次出现）
    public String source_info = "";      //信息来源（来源包的数据或者内容）
}
