/*
 * Consumer that delivers the user event captured at construction to each MessageHandler it
 * receives, through the connection's fireUserEvent; every handler gets the same event reference.
 */
package app.connection2;

import app.channel.MessageHandler;

import java.util.function.Consumer;

public final class ObjectConsumer implements Consumer {

    private final Connection connection;
    private final Object event;

    public ObjectConsumer(Connection connection, Object event) {
        this.connection = connection;
        this.event = event;
    }

    @Override
    public final void accept(Object object) {
        connection.fireUserEvent(event, (MessageHandler) object);
    }
}
