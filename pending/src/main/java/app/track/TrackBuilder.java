package app.track;

import com.quavatro.inke.base.track.TrackData;

import d.b.G;

/**
 * Builds pooled TrackData; each built item should be handed back through release.
 */
public interface TrackBuilder {

    @G
    TrackData build(@G Object obj);

    void release(TrackData data);
}
