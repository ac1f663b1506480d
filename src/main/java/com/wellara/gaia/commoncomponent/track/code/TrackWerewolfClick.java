/*
 * Event tagged werewolf_click with type Click and isRealTime false, carrying one game_type string
 * that starts empty.
 */
package com.wellara.gaia.commoncomponent.track.code;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import app.track.TrackEvent;
import com.quavatro.inke.base.track.LogType;

/**
 * 游戏模式点击
 */
@TrackEvent(md_eid = "werewolf_click", md_etype = LogType.Click, isRealTime = false)
public class TrackWerewolfClick implements ProguardKeep {
    public String game_type = "";
}
