/*
 * Registers pass-through hooks for the computation, IO and new-thread schedulers in RxJavaHooks;
 * each returns its argument, so those schedulers stay unchanged.
 */
package app.rx.binding;

import rx.plugins.RxJavaHooks;

public class IdentityHooks {
    public static void registerIdentityHooks() {
        RxJavaHooks.setOnComputationScheduler(new IdentityPassFirst());
        RxJavaHooks.setOnIOScheduler(new IdentityPassSecond());
        RxJavaHooks.setOnNewThreadScheduler(new IdentityPassThird());
    }
}
