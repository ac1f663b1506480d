/*
 * Consumer that passes each MessageHandler it receives to the connection's fireChannelInactive,
 * fanning one inactive-channel event out to many handlers.
 */
package app.connection2;

import app.channel.MessageHandler;

import java.util.function.Consumer;

public final class StateConsumer implements Consumer {

    private final Connection connection;

    public StateConsumer(Connection connection) {
        this.connection = connection;
    }

    @Override
    public final void accept(Object object) {
        connection.fireChannelInactive((MessageHandler) object);
    }
}
