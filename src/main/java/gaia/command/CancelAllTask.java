/*
 * Cancels every active command: on a worker thread, doCancel logs a start line, runs
 * CancelAllRunnable inside one database transaction, then logs an end line.
 */
package gaia.command;

import com.galtavel.commandmanager.CommandDatabase;

import androidx.annotation.WorkerThread;

/**
 * 全部取消指令
 */
public final class CancelAllTask extends CancelTask {
    public final CommandManager manager;

    public CancelAllTask(CommandManager manager) {
        this.manager = manager;
    }

    @Override
    @WorkerThread
    public void doCancel() {
        manager.getLogger().log("GaiaCommandManager", "CancelCommandRunnable for all 取消任务 开始");
        CommandDatabase database = manager.getDatabase();
        // If the transaction throws, the end line is skipped and CancelTask.run records the
        // failure.
        database.runInTransaction(new CancelAllRunnable(this, database));

        manager.getLogger().log("GaiaCommandManager", "CancelCommandRunnable for all 取消任务 结束");
    }
}
