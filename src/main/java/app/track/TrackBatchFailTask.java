/*
 * Callback for a failed send: puts the batch back at the front of the dispatcher's buffer, so a
 * later flush sends it again.
 */
package app.track;

import java.util.List;

public class TrackBatchFailTask implements Runnable {

    public final TrackDispatcher dispatcher;
    public final List list;

    public TrackBatchFailTask(TrackDispatcher dispatcher, List list) {
        this.dispatcher = dispatcher;
        this.list = list;
    }

    @Override
    public void run() {
        TrackDispatcher.restoreBufferStatic(dispatcher, list);
    }
}
