/*
 * Cancels the active commands selected by tag: doCancel, meant for a worker thread, logs, runs
 * CancelByTagRunnable in one database transaction and logs again when it returns.
 */
package gaia.command;

import com.galtavel.commandmanager.CommandDatabase;

import androidx.annotation.WorkerThread;

public final class CancelByTagTask extends CancelTask {
    public final CommandManager manager;
    public final String tag;

    public CancelByTagTask(CommandManager manager, String tag) {
        this.manager = manager;
        this.tag = tag;
    }

    @Override
    @WorkerThread
    public void doCancel() {
        manager.getLogger().log("GaiaCommandManager", "CancelCommandRunnable for tag 取消任务 开始");

        CommandDatabase database = manager.getDatabase();
        // An exception here skips the closing log and reaches CancelTask.run, which stores it as a
        // failure.
        database.runInTransaction(new CancelByTagRunnable(this, database));

        manager.getLogger().log("GaiaCommandManager", "CancelCommandRunnable for tag 取消任务 结束");
    }
}
