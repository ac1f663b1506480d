/*
 * Consumer that passes each MessageHandler it receives to the connection's fireChannelActive,
 * letting one active-channel event reach many handlers.
 */
package app.connection2;

import app.channel.MessageHandler;

import java.util.function.Consumer;

public final class MessageConsumer implements Consumer {

    private final Connection connection;

    public MessageConsumer(Connection connection) {
        this.connection = connection;
    }

    @Override
    public final void accept(Object object) {
        connection.fireChannelActive((MessageHandler) object);
    }
}
