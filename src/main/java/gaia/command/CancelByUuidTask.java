/*
 * Cancels one command by UUID: doCancel logs, runs CancelByUuidRunnable inside a transaction on
 * the manager's database, and logs again.
 */
package gaia.command;

import java.util.UUID;

import androidx.annotation.WorkerThread;

/**
 * 通过id取消指令
 */
public final class CancelByUuidTask extends CancelTask {
    public final CommandManager manager;
    public final UUID id;

    public CancelByUuidTask(CommandManager manager, UUID id) {
        this.manager = manager;
        this.id = id;
    }

    @Override
    @WorkerThread
    public void doCancel() {
        manager.getLogger().log("GaiaCommandManager", "CancelCommandRunnable for id 取消任务 开始");
        // Unlike the name and tag variants, no list of active ids is queried; the given UUID goes
        // straight to cancelWithChildren.
        manager.getDatabase().runInTransaction(new CancelByUuidRunnable(this));
        manager.getLogger().log("GaiaCommandManager", "CancelCommandRunnable for id 取消任务 结束");
    }
}
