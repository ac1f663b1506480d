/*
 * Consumer that reports a successful connect to each MessageHandler it receives, passing the
 * address and long value captured at construction to Connection's static fireConnectSuccess.
 */
package app.connection2;

import app.channel.MessageHandler;
import app.channel.address.ChannelContext;

import java.util.function.Consumer;

public final class ConnectConsumer implements Consumer {

    private final ChannelContext address;
    private final long timeout;

    public ConnectConsumer(ChannelContext address, long timeout) {
        this.address = address;
        this.timeout = timeout;
    }

    @Override
    public final void accept(Object object) {
        Connection.fireConnectSuccess(address, timeout, (MessageHandler) object);
    }
}
