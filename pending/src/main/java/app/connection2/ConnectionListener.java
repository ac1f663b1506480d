package app.connection2;

import app.channel.AppCharsets;
import app.channel.ChannelEvents;
import app.channel.MessageHandler;
import app.channel.address.ChannelContext;
import app.msg.MsgCenter;

/**
 * Adapts MessageHandler calls on a Connection to the static ChannelEvents helpers, passing itself
 * as the handler.
 */
public class ConnectionListener implements MessageHandler {

    public final Connection handler;

    public ConnectionListener(Connection handler) {
        this.handler = handler;
    }

    @Override
    public void onCharsetsReady(AppCharsets charset) {
        // Incoming messages on this charset are filtered to those whose gid matches this
        // connection.
        MsgCenter.getInstance().listen(charset, new JsonPredicate(handler));
    }

    @Override
    public void close() {
        ChannelEvents.close(this);
    }

    @Override
    public void start() {
        ChannelEvents.start(this);
    }

    @Override
    public void flush() {
        ChannelEvents.flush(this);
    }

    @Override
    public void notifyConnected(ChannelContext address, long timestamp) {
        ChannelEvents.notifyConnected(this, address, timestamp);
    }

    @Override
    public void onChannelInActive() {
        ChannelEvents.channelInactive(this);
    }

    @Override
    public void onConnectFailed(Throwable cause, long timestamp) {
        ChannelEvents.connectFailed(this, cause, timestamp);
    }

    @Override
    public void onConnectSuccess(ChannelContext address, long timestamp) {
        ChannelEvents.connectSuccess(this, address, timestamp);
    }

    @Override
    public void onExceptionCaught(Throwable cause) {
        ChannelEvents.exceptionCaught(this, cause);
    }

    @Override
    public void onUserEvent(Object event) {
        ChannelEvents.userEvent(this, event);
    }
}
