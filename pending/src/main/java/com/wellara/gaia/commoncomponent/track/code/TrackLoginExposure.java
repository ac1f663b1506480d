package com.wellara.gaia.commoncomponent.track.code;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.ingkee.tracker.annotation.Track;
import com.quavatro.ingkee.tracker.model.LogType;

/**
 * Fieldless visit event, batched rather than sent in real time.
 */
@Track(md_eid = "login_exposure", md_etype = LogType.Visit, isRealTime = false)
public class TrackLoginExposure implements ProguardKeep {
}
