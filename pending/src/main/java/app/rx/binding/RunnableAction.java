package app.rx.binding;

import q.d.a_2;

/**
 * Wraps a Runnable so it can be used where an a_2 action is expected.
 */
public final class RunnableAction implements a_2 {
    public final Runnable action;

    public RunnableAction(Runnable action) {
        this.action = action;
    }

    @Override
    public void call() {
        action.run();
    }
}
