/*
 * Base for handlers that send text over a Connection; each handler is bound to one Connection
 * through attach, and subclasses reach it with getContext.
 */
package app.handler;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import app.connection2.Connection;

import java.util.concurrent.atomic.AtomicReference;

public abstract class BaseHandler {
    public final AtomicReference<Connection> context = new AtomicReference<>(null);

    @CallSuper
    public void attach(Connection context) {
        // compareAndSet lets only the first attach succeed, even across threads; any later call
        // throws.
        boolean ok = this.context.compareAndSet(null, context);
        if (!ok) {
            throw new IllegalStateException("has initialized!");
        }
    }

    @NonNull
    public Connection getContext() {
        return context.get();
    }

    public abstract void send(String text);
}
