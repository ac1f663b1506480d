/*
 * Carries only the success flag of a handshake; HandshakeHandler.finish dispatches it right after
 * the matching HandshakeEvent.
 */
package app.channel.handler.handshake;

/**
 * User event fired when the handshake reply arrives; a success starts the login.
 */
public class HandshakeResult {

    public final boolean success;

    public HandshakeResult(boolean success) {
        this.success = success;
    }

    @Override
    public String toString() {
        return "HandshakeResult{success=" + success + "}";
    }
}
