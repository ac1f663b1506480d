/*
 * Carries one flag through the connection's user events; MessageTracker always sends it as true.
 */
package app.channel.event.user;

/**
 * User event asking the PushManager to send a SYNC_PUSH (when needSync) to fetch unacked pushes.
 */
public class SyncTriggerEvent {

    public final boolean needSync;

    public SyncTriggerEvent(boolean needSync) {
        this.needSync = needSync;
    }

    @Override
    public String toString() {
        return "SyncTriggerEvent{needSync=" + needSync + "}";
    }
}
