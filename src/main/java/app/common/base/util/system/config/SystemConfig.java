/*
 * Holds one global flag, true by default. It is volatile, so a write on one thread is seen by
 * readers on other threads.
 */
package app.common.base.util.system.config;

/**
 * Process-wide switches: useThreadPool sends background requests to the shared IO executor
 * (RxExecutors.Io) rather than the task's default one.
 */
public final class SystemConfig {

    public static volatile boolean useThreadPool = true;

    private SystemConfig() {
    }
}
