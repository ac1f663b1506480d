/*
 * Contract for where the manager runs work: the main thread, a background executor, and the
 * background worker thread itself.
 */
package gaia.command;

import java.util.concurrent.Executor;

import androidx.annotation.NonNull;

public interface ExecutorProvider {
    Executor getMainExecutor();
    void executeBackground(Runnable runnable);
    Executor getBackgroundExecutor();
    void postToMain(Runnable runnable);

    @NonNull
    Thread getWorkerThread();
}
