package app.rx.binding;

import q.d.A;
import q.pa;

/**
 * Returns the given scheduler unchanged; registering it leaves scheduling as it is.
 */
public final class IdentityPassThird implements A<pa, pa> {
    @Override
    public pa call(pa scheduler) {
        return scheduler;
    }
}
