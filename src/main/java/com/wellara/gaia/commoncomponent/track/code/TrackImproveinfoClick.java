/*
 * Event tagged improveinfo_click with type Action and isRealTime true; it declares no fields of
 * its own.
 */
package com.wellara.gaia.commoncomponent.track.code;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import app.track.TrackEvent;
import com.quavatro.inke.base.track.LogType;

@TrackEvent(md_eid = "improveinfo_click", md_etype = LogType.Action, isRealTime = true)
public class TrackImproveinfoClick implements ProguardKeep {
}
