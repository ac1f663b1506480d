/*
 * Carries one cancel event's address and time, so a single instance can be applied to each
 * listener in turn when Connection.notifyConnectCanceled walks its list.
 */
package app.connection2;

import app.channel.MessageHandler;
import app.channel.address.ChannelContext;

import java.util.function.Consumer;

/**
 * Delivers a connect-canceled event with its address and time to each MessageHandler passed in.
 */
public final class ConnectCanceledConsumer implements Consumer {

    private final ChannelContext address;
    private final long timeout;

    public ConnectCanceledConsumer(ChannelContext address, long timeout) {
        this.address = address;
        this.timeout = timeout;
    }

    @Override
    public final void accept(Object object) {
        // The Consumer is raw, so each item is cast; an item that is not a MessageHandler throws
        // ClassCastException.
        Connection.fireConnectCanceled(address, timeout, (MessageHandler) object);
    }
}
