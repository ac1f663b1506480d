/*
 * Declares the callbacks that one connection's listeners receive. Each default forwards this and
 * its arguments to the static no-op of the same name in ChannelEvents. TimeoutHandler,
 * HandshakeHandler and KeepAliveHandler override only a few callbacks and clear their state in
 * onChannelInActive and onShutdown.
 */
package app.channel;

import app.channel.address.ChannelContext;

/**
 * Listener of one long connection. Every callback has a no-op default (ChannelEvents), so a
 * listener overrides only what it needs. Callbacks run on the connection's event-loop thread
 * unless noted.
 */
public interface MessageHandler {

    /** The socket is open (before the handshake). */
    default void onChannelActive() {
        ChannelEvents.onChannelActive(this);
    }

    /** The socket was closed or lost. */
    default void onChannelInActive() {
        ChannelEvents.onChannelInActive(this);
    }

    /** A connect attempt begins. */
    default void onConnectStart() {
        ChannelEvents.onConnectStart(this);
    }

    default void onConnectSuccess(ChannelContext address, long costMillis) {
        ChannelEvents.onConnectSuccess(this, address, costMillis);
    }

    default void onConnectFailed(Throwable cause, long costMillis) {
        ChannelEvents.onConnectFailed(this, cause, costMillis);
    }

    /** A connect attempt was cancelled before it finished. */
    default void onConnectCanceled(ChannelContext address, long costMillis) {
        ChannelEvents.onConnectCanceled(this, address, costMillis);
    }

    default void onExceptionCaught(Throwable cause) {
        ChannelEvents.onExceptionCaught(this, cause);
    }

    /** A user event (HandshakeResult, LoginResult, RetryTask, ...). */
    default void onUserEvent(Object event) {
        // Events arrive as plain Objects, so a listener matches the types it handles with
        // instanceof and lets the rest pass, as TimeoutHandler does with RetryTask.
        ChannelEvents.onUserEvent(this, event);
    }

    /** A decoded, decrypted, de-duplicated packet from the server. */
    default void onMessage(AppCharsets message) {
        ChannelEvents.onMessage(this, message);
    }

    /** The connection was shut down for good; release timers. */
    default void onShutdown() {
        // HandshakeHandler and KeepAliveHandler run their onChannelInActive cleanup here too.
        ChannelEvents.onShutdown(this);
    }

    /** Handshake and login succeeded: the connection is ready for business packets again. */
    default void onReconnected() {
        ChannelEvents.onReconnected(this);
    }
}
