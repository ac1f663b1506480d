/*
 * Contract for sending one batch; the dispatcher passes a success and a fail callback with each
 * batch.
 */
package app.track;

import com.quavatro.inke.base.track.TrackData;

import java.util.List;

public interface TrackBatchSender {
    void send(List<TrackData> events, Runnable success, Runnable fail);
}
