/*
 * Holds the bodies of MessageHandler's default callbacks. Each static method takes the handler and
 * that callback's arguments and does nothing with them, so a callback left at its default has no
 * effect, and an override can still call the default explicitly.
 */
package app.channel;

import app.channel.address.ChannelContext;

/**
 * The default (no-op) bodies of the MessageHandler callbacks, callable from implementations that
 * keep the default for a callback.
 */
public final class ChannelEvents {

    /**
     * Private, so the class is used only through its static methods.
     */
    private ChannelEvents() {
    }

    public static void onChannelActive(MessageHandler handler) {
    }

    public static void onChannelInActive(MessageHandler handler) {
    }

    public static void onConnectStart(MessageHandler handler) {
    }

    public static void onConnectSuccess(MessageHandler handler, ChannelContext address, long costMillis) {
    }

    public static void onConnectFailed(MessageHandler handler, Throwable cause, long costMillis) {
    }

    public static void onConnectCanceled(MessageHandler handler, ChannelContext address, long costMillis) {
    }

    public static void onExceptionCaught(MessageHandler handler, Throwable cause) {
    }

    public static void onUserEvent(MessageHandler handler, Object event) {
    }

    public static void onMessage(MessageHandler handler, AppCharsets message) {
    }

    public static void onShutdown(MessageHandler handler) {
    }

    public static void onReconnected(MessageHandler handler) {
    }
}
