/*
 * Batch event tagged user_list_exposure, type Visit, isRealTime true; a single event carries a
 * list of Info entries shaped like the user_list_click fields.
 */
package com.wellara.gaia.commoncomponent.track.code;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import app.track.TrackEvent;
import com.quavatro.inke.base.track.LogType;

import java.util.List;

@TrackEvent(md_eid = "user_list_exposure", md_etype = LogType.Visit, isRealTime = true)
public class TrackUserListExposure implements ProguardKeep {
    /**
     * Starts null, not empty, so a caller must assign a list before adding entries.
     */
    public List<Info> user_list = null;

    public static class Info implements ProguardKeep {
        public String uid = "";
        public String pos = "";        //曝光的uid在当前页的pos位置
        public String page = "";       //曝光uid所在的页面
    }
}
