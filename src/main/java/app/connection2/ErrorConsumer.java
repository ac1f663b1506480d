/*
 * Consumer that reports the throwable captured at construction to each MessageHandler it receives,
 * via Connection's static fireExceptionCaught.
 */
package app.connection2;

import app.channel.MessageHandler;

import java.util.function.Consumer;

public final class ErrorConsumer implements Consumer {

    private final Throwable throwable;

    public ErrorConsumer(Throwable throwable) {
        this.throwable = throwable;
    }

    @Override
    public final void accept(Object object) {
        Connection.fireExceptionCaught(throwable, (MessageHandler) object);
    }
}
