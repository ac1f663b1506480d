/*
 * Turns a tracked object into a TrackData record and takes records back once they are done.
 */
package app.track;

import com.quavatro.inke.base.track.TrackData;

import androidx.annotation.NonNull;

public interface TrackBuilder {

    @NonNull
    TrackData build(@NonNull Object obj);

    void release(TrackData data);
}
