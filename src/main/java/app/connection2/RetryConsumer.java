package app.connection2;

import app.channel.MessageHandler;
import app.channel.address.ChannelContext;

import java.util.function.Consumer;

/**
 * Delivers a connected event with its address and timeout to each MessageHandler passed in.
 */
public final class RetryConsumer implements Consumer {

    private final ChannelContext address;
    private final long timeout;

    public RetryConsumer(ChannelContext address, long timeout) {
        this.address = address;
        this.timeout = timeout;
    }

    @Override
    public final void accept(Object object) {
        Connection.fireConnectedEvent(address, timeout, (MessageHandler) object);
    }
}
