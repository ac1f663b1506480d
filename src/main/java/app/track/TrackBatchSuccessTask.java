/*
 * Callback for a successful send: the dispatcher notifies listeners for each event in the batch
 * and hands each event back to its builder.
 */
package app.track;

import java.util.List;

public class TrackBatchSuccessTask implements Runnable {

    public final TrackDispatcher dispatcher;
    public final List list;

    public TrackBatchSuccessTask(TrackDispatcher dispatcher, List list) {
        this.dispatcher = dispatcher;
        this.list = list;
    }

    @Override
    public void run() {
        TrackDispatcher.dispatchBatchStatic(dispatcher, list);
    }
}
