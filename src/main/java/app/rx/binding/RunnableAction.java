package app.rx.binding;

import rx.functions.Action0;

/**
 * Wraps a Runnable so it can be used where an Action0 action is expected.
 */
public final class RunnableAction implements Action0 {
    public final Runnable action;

    public RunnableAction(Runnable action) {
        this.action = action;
    }

    @Override
    public void call() {
        action.run();
    }
}
