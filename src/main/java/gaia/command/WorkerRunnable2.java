/*
 * Runnable that, when run, passes its stored worker to the static GaiaCommandRxWorker.runCommand.
 */
package gaia.command;

import com.galtavel.commandmanager.GaiaCommandRxWorker;

public class WorkerRunnable2 implements Runnable {
    public final GaiaCommandRxWorker worker;

    public WorkerRunnable2(GaiaCommandRxWorker worker) {
        this.worker = worker;
    }

    @Override
    public void run() {
        GaiaCommandRxWorker.runCommand(worker);
    }
}
