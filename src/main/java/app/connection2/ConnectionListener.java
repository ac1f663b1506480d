/*
 * MessageHandler bound to one Connection that forwards each lifecycle callback to the matching
 * static ChannelEvents method, passing itself first and the callback's arguments unchanged.
 * Incoming messages take a different path: onMessage hands the charset to the shared MsgCenter
 * together with a JsonPredicate, so JSON objects are tested against this connection's gid.
 */
package app.connection2;

import app.channel.AppCharsets;
import app.channel.ChannelEvents;
import app.channel.MessageHandler;
import app.channel.address.ChannelContext;
import app.msg.MsgCenter;

public class ConnectionListener implements MessageHandler {

    public final Connection handler;

    public ConnectionListener(Connection handler) {
        this.handler = handler;
    }

    @Override
    public void onMessage(AppCharsets charset) {
        // A new predicate is created on every call; it holds only the connection reference.
        MsgCenter.getInstance().listen(charset, new JsonPredicate(handler));
    }

    @Override
    public void onShutdown() {
        ChannelEvents.onShutdown(this);
    }

    @Override
    public void onReconnected() {
        ChannelEvents.onReconnected(this);
    }

    @Override
    public void onConnectStart() {
        ChannelEvents.onConnectStart(this);
    }

    @Override
    public void onConnectCanceled(ChannelContext address, long timestamp) {
        ChannelEvents.onConnectCanceled(this, address, timestamp);
    }

    @Override
    public void onChannelInActive() {
        ChannelEvents.onChannelInActive(this);
    }

    @Override
    public void onConnectFailed(Throwable cause, long timestamp) {
        ChannelEvents.onConnectFailed(this, cause, timestamp);
    }

    @Override
    public void onConnectSuccess(ChannelContext address, long timestamp) {
        ChannelEvents.onConnectSuccess(this, address, timestamp);
    }

    @Override
    public void onExceptionCaught(Throwable cause) {
        ChannelEvents.onExceptionCaught(this, cause);
    }

    @Override
    public void onUserEvent(Object event) {
        ChannelEvents.onUserEvent(this, event);
    }
}
