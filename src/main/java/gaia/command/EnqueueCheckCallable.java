/*
 * Wraps enqueueRoot as a Callable so isAlreadyEnqueued can run the whole chain insert in one
 * database transaction and get back whether scheduling is needed.
 */
package gaia.command;

import java.util.concurrent.Callable;

public class EnqueueCheckCallable implements Callable<Boolean> {

    public final CommandHandleRunnable handler;

    public EnqueueCheckCallable(CommandHandleRunnable runnable) {
        handler = runnable;
    }

    @Override
    public Boolean call() throws Exception {

        return CommandHandleRunnable.enqueueRoot(handler.command);
    }
}
