/*
 * Event tagged improveinfo_exposure with type Visit and isRealTime true; it declares no fields of
 * its own.
 */
package com.wellara.gaia.commoncomponent.track.code;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import app.track.TrackEvent;
import com.quavatro.inke.base.track.LogType;

@TrackEvent(md_eid = "improveinfo_exposure", md_etype = LogType.Visit,isRealTime = true)
public class TrackImproveinfoExposure implements ProguardKeep {
}
