package com.wellara.gaia.commoncomponent.track.code;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.ingkee.tracker.annotation.Track;
import com.quavatro.ingkee.tracker.model.LogType;

/**
 * Carries no fields; only the event itself is reported, sent in real time.
 */
@Track(md_eid = "improveinfo_click", md_etype = LogType.Action, isRealTime = true)
public class TrackImproveinfoClick implements ProguardKeep {
}
