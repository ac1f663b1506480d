/*
 * Runs a plain worker's command and completes its result future, either with the returned Result
 * or with the thrown error, so a waiting caller is never left pending.
 */
package gaia.command;

import androidx.work.ListenableWorker;

import com.galtavel.commandmanager.GaiaCommandWorker;

public class WorkerRunnable implements Runnable {

    public final GaiaCommandWorker worker;

    public WorkerRunnable(GaiaCommandWorker worker) {
        this.worker = worker;
    }

    @Override
    public void run() {
        try {
            ListenableWorker.Result executionResult = GaiaCommandWorker.runCommand(worker);

            worker.resultFuture.set(executionResult);

        } catch (Throwable throwable) {

            // Catching Throwable also routes Errors into the future instead of losing them on the
            // executor thread.
            worker.resultFuture.setException(throwable);
        }
    }
}
