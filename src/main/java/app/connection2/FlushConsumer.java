/*
 * Stateless shared Consumer that calls onConnectStart on each MessageHandler it receives; INSTANCE
 * is the only copy.
 */
package app.connection2;

import app.channel.MessageHandler;

import java.util.function.Consumer;

public final class FlushConsumer implements Consumer {

    public static final FlushConsumer INSTANCE = new FlushConsumer();

    private FlushConsumer() { }

    @Override
    public final void accept(Object object) {
        ((MessageHandler) object).onConnectStart();
    }
}
