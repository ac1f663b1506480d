/*
 * Hook IdentityHooks sets for the IO scheduler; it returns its argument unchanged.
 */
package app.rx.binding;

import rx.functions.Func1;
import rx.Scheduler;

public final class IdentityPassSecond implements Func1<Scheduler, Scheduler> {
    @Override
    public Scheduler call(Scheduler scheduler) {
        return scheduler;
    }
}
