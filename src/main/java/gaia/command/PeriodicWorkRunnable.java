/*
 * Completion step run after a periodic WorkManager request is created for a command: it stores the
 * request's id as the command's work_id and then marks the command IN_WORK.
 */
package gaia.command;

import app.command.dao.CommandSpec;

import com.galtavel.commandmanager.CommandInfo;

public class PeriodicWorkRunnable implements Runnable {

    public final WorkEnqueuer dispatcher;

    public final CommandManager manager;

    public final androidx.work.PeriodicWorkRequest operation;

    public final CommandSpec spec;

    public PeriodicWorkRunnable(WorkEnqueuer dispatcher, CommandManager manager, CommandSpec spec, androidx.work.PeriodicWorkRequest operation) {
        this.dispatcher = dispatcher;
        this.manager = manager;
        this.spec = spec;
        this.operation = operation;
    }

    @Override
    public void run() {
        manager.getLogger().log("GaiaCommandManager", "CommandDispatcher 创建唯一定时任务完成 " + spec.commandClassName);
        // The work id is written first and the state second; both updates target the row whose id
        // is spec.id.
        manager.getDatabase().specDao().updateWorkId(operation.getStringId(), new String[]{spec.id});
        manager.getDatabase().specDao().updateState(CommandInfo.State.IN_WORK, spec.id);
    }
}
