/*
 * Cancels the active commands selected by name: doCancel, meant for a worker thread, logs, runs
 * CancelByNameRunnable in one database transaction and logs again when it returns.
 */
package gaia.command;

import com.galtavel.commandmanager.CommandDatabase;

import androidx.annotation.WorkerThread;

public final class CancelByNameTask extends CancelTask {
    public final CommandManager manager;
    public final String name;

    public CancelByNameTask(CommandManager manager, String name) {
        this.manager = manager;
        this.name = name;
    }

    @Override
    @WorkerThread
    public void doCancel() {
        manager.getLogger().log("GaiaCommandManager", "CancelCommandRunnable for name 取消任务 开始");

        CommandDatabase database = manager.getDatabase();
        // An exception here skips the closing log and reaches CancelTask.run, which stores it as a
        // failure.
        database.runInTransaction(new CancelByNameRunnable(this, database));

        manager.getLogger().log("GaiaCommandManager", "CancelCommandRunnable for name 取消任务 结束");
    }
}
