/*
 * Consumer that reports a connect failure to each MessageHandler it receives, passing the
 * throwable and the long value captured at construction to Connection's static fireConnectFailed.
 */
package app.connection2;

import app.channel.MessageHandler;

import java.util.function.Consumer;

public final class TimedErrorConsumer implements Consumer {

    private final Throwable throwable;
    private final long timeout;

    public TimedErrorConsumer(Throwable throwable, long timeout) {
        this.throwable = throwable;
        this.timeout = timeout;
    }

    @Override
    public final void accept(Object object) {
        Connection.fireConnectFailed(throwable, timeout, (MessageHandler) object);
    }
}
