/*
 * Carries one keep-alive round trip in milliseconds, fired by KeepAliveHandler when an echo
 * matches a sent id.
 */
package app.channel.handler.keepalive;

/**
 * User event with the round-trip time (ms) of one keep-alive packet.
 */
public class RttEvent {

    public final long rtt;

    public RttEvent(long rtt) {
        this.rtt = rtt;
    }

    @Override
    public String toString() {
        return "RttEvent{rtt=" + rtt + "}";
    }
}
