/*
 * Consumer that hands each MessageHandler it receives to the connection's fireMessage, together
 * with the charset fixed at construction, so one message can be delivered to many handlers.
 */
package app.connection2;

import app.channel.AppCharsets;
import app.channel.MessageHandler;

import java.util.function.Consumer;

public final class ChannelConsumer implements Consumer {

    private final Connection connection;
    private final AppCharsets charset;

    public ChannelConsumer(Connection connection, AppCharsets charset) {
        this.connection = connection;
        this.charset = charset;
    }

    @Override
    public final void accept(Object object) {
        connection.fireMessage(charset, (MessageHandler) object);
    }
}
