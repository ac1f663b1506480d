/*
 * Runnable that the dispatcher's handler runs on schedule to flush pending events.
 */
package app.track;

public class TrackFlushTask implements Runnable {

    public final TrackDispatcher dispatcher;

    public TrackFlushTask(TrackDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void run() {
        TrackDispatcher.triggerFlush(dispatcher);
    }
}
