/*
 * Stateless shared Consumer that calls onShutdown on each MessageHandler given to it; the private
 * constructor keeps INSTANCE the only copy.
 */
package app.connection2;

import app.channel.MessageHandler;

import java.util.function.Consumer;

public final class CloseConsumer implements Consumer {

    public static final CloseConsumer INSTANCE = new CloseConsumer();

    private CloseConsumer() { }

    @Override
    public final void accept(Object object) {
        ((MessageHandler) object).onShutdown();
    }
}
