/*
 * Runs on every timer tick of a Heartbeat: when the count is above zero it resets the count to
 * zero and, if a listener is set, calls onTimeout.
 */
package app.heartbeat3;

import rx.functions.Action1;

public class HeartbeatTick implements Action1<Long> {
    
    public final Heartbeat heartbeat;

    public HeartbeatTick(Heartbeat heartbeat) {
        this.heartbeat = heartbeat;
    }

    @Override
    public void call(Long tick) {
        if (Heartbeat.getCount(heartbeat) > 0) {
            Heartbeat.setCount(heartbeat, 0);
            if (Heartbeat.getListener(heartbeat) != null) {
                Heartbeat.getListener(heartbeat).onTimeout();
            }

        }
    }
}
