package app.rx.binding;

import q.d.A;
import q.pa;

/**
 * Returns the given scheduler unchanged, so registering it keeps the default behaviour.
 */
public final class IdentityPassSecond implements A<pa, pa> {
    @Override
    public pa call(pa scheduler) {
        return scheduler;
    }
}
