/*
 * Carries one handshake's outcome for statistics. HandshakeHandler.finish fires it just before
 * HandshakeResult, with the cost measured from the start of start(Channel) and a null cause on
 * success.
 */
package app.channel.handler.handshake;

/**
 * User event for statistics: the handshake outcome, its cost in ms and the failure cause.
 */
public class HandshakeEvent {

    public final boolean success;
    public final long cost;
    public final Throwable cause;

    public HandshakeEvent(boolean success, long cost, Throwable cause) {
        this.success = success;
        this.cost = cost;
        this.cause = cause;
    }

    @Override
    public String toString() {
        return "HandshakeEvent{success=" + success + ", cost=" + cost + ", cause=" + cause + "}";
    }
}
