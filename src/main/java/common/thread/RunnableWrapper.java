/*
 * Runnable that forwards run to its delegate with no handling of its own, so exceptions propagate.
 */
package common.thread;

public final class RunnableWrapper implements Runnable {

    public final Runnable delegate;

    public RunnableWrapper(final Runnable delegate) {
        this.delegate = delegate;
    }

    @Override
    public void run() {
        delegate.run();
    }
}
