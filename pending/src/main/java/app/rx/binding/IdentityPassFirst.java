package app.rx.binding;

import q.d.A;
import q.pa;

/**
 * Returns the scheduler it is given unchanged, so the hook it is registered with keeps the
 * default.
 */
public final class IdentityPassFirst implements A<pa, pa> {
    @Override
    public pa call(pa scheduler) {
        return scheduler;
    }
}
