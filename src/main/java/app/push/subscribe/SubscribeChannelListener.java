/*
 * One-shot helper that Subscriber.subscribe registers when the connection has no channel yet. The
 * first reconnect removes it and sends a SUBSCRIBE with the subscriber's subscribeId as read at
 * that moment, so an id emptied by unsubscribe meanwhile leads to no request; a channel going
 * inactive first removes it without subscribing.
 */
package app.push.subscribe;

import app.connection2.Connection;
import app.channel.ChannelEvents;
import app.channel.AppCharsets;
import app.channel.MessageHandler;
import app.channel.address.ChannelContext;

public class SubscribeChannelListener implements MessageHandler {

    public final Subscriber subscriber;

    public final Connection connection;

    public SubscribeChannelListener (final Subscriber subscriber, final Connection connection) {
        this.subscriber = subscriber;
        this.connection = connection;
    }

    @Override
    public void onReconnected () {
        // Removed before subscribing so a later reconnect cannot send a second request through
        // this helper.
        this.connection.removeListener (this);
        Subscriber.subscribeWith (this.subscriber, this.connection, Subscriber.subscribeIdOf (this.subscriber));
    }

    @Override
    public void onChannelInActive () {
        // Ends the helper; after this, the Subscriber's own onReconnected handles resubscribing.
        this.connection.removeListener (this);
    }

    /**
     * All remaining events fall through to ChannelEvents.
     */
    @Override
    public void onChannelActive () {
        ChannelEvents.onChannelActive (this);
    }

    @Override
    public void onConnectCanceled (final ChannelContext ctx, final long socketVer) {
        ChannelEvents.onConnectCanceled (this, ctx, socketVer);
    }

    @Override
    public void onMessage (final AppCharsets message) {
        ChannelEvents.onMessage (this, message);
    }

    @Override
    public void onShutdown () {
        ChannelEvents.onShutdown (this);
    }

    @Override
    public void onConnectFailed (final Throwable throwable, final long socketVer) {
        ChannelEvents.onConnectFailed (this, throwable, socketVer);
    }

    @Override
    public void onConnectSuccess (final ChannelContext ctx, final long socketVer) {
        ChannelEvents.onConnectSuccess (this, ctx, socketVer);
    }

    @Override
    public void onExceptionCaught (final Throwable throwable) {
        ChannelEvents.onExceptionCaught (this, throwable);
    }

    @Override
    public void onUserEvent (final Object event) {
        ChannelEvents.onUserEvent (this, event);
    }
}
