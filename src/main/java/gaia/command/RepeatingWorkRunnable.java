/*
 * Completion step run after a one-time WorkManager request is created for a repeating command: it
 * records the request's string id on the command row and moves the command to IN_WORK.
 */
package gaia.command;

import app.command.dao.CommandSpec;

import com.galtavel.commandmanager.CommandInfo;

public class RepeatingWorkRunnable implements Runnable {

    public final WorkEnqueuer dispatcher;

    public final CommandManager manager;

    public final androidx.work.OneTimeWorkRequest operation;

    public final CommandSpec spec;

    public RepeatingWorkRunnable(WorkEnqueuer dispatcher, CommandManager manager, CommandSpec spec, androidx.work.OneTimeWorkRequest operation) {
        this.dispatcher = dispatcher;
        this.manager = manager;
        this.spec = spec;
        this.operation = operation;
    }

    @Override
    public void run() {
        manager.getLogger().log("GaiaCommandManager", "CommandDispatcher 创建重复任务完成 " + spec.commandClassName);
        // updateWorkId takes an array of command ids; here it holds just this command's id.
        manager.getDatabase().specDao().updateWorkId(operation.getStringId(), new String[]{spec.id});
        manager.getDatabase().specDao().updateState(CommandInfo.State.IN_WORK, spec.id);
    }
}
