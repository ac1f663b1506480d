package com.wellara.gaia.commoncomponent.track.code;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.ingkee.tracker.annotation.Track;
import com.quavatro.ingkee.tracker.model.LogType;

/**
 * No fields; the exposure is recorded as a visit and sent at once.
 */
@Track(md_eid = "improveinfo_exposure", md_etype = LogType.Visit,isRealTime = true)
public class TrackImproveinfoExposure implements ProguardKeep {
}
