/*
 * Registers MainThreadSchedulerHook with RxJavaPlugins, which throws IllegalStateException if a
 * schedulers hook is already set, so this succeeds only once.
 */
package app.rx.binding;

import rx.plugins.RxJavaPlugins;

/**
 * 注册MainThreadSchedulerHook实例的工具类.
 */
public class SchedulerHookInstaller {
    public static void installSchedulerHook() {
        RxJavaPlugins.getInstance().registerSchedulersHook(new MainThreadSchedulerHook());
    }
}
