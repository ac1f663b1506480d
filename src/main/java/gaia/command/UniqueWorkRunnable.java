/*
 * Completion step run after a unique one-time WorkManager request is created for a command: it
 * logs the command class, saves the request's id as the command's work_id, and sets the command's
 * state to IN_WORK.
 */
package gaia.command;

import android.annotation.SuppressLint;

import app.command.dao.CommandSpec;

import com.galtavel.commandmanager.CommandInfo;

public class UniqueWorkRunnable implements Runnable {

    public final WorkEnqueuer dispatcher;

    public final CommandManager manager;

    public final androidx.work.OneTimeWorkRequest operation;

    public final CommandSpec spec;

    public UniqueWorkRunnable(WorkEnqueuer dispatcher, CommandManager manager, CommandSpec spec, androidx.work.OneTimeWorkRequest operation) {
        this.dispatcher = dispatcher;
        this.manager = manager;
        this.spec = spec;
        this.operation = operation;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void run() {
        manager.getLogger().log("GaiaCommandManager", "CommandDispatcher 创建唯一任务完成 " + spec.commandClassName);
        // getStringId is the request's UUID as text, the value stored in the nullable work_id
        // column.
        manager.getDatabase().specDao().updateWorkId(operation.getStringId(), new String[]{spec.id});
        manager.getDatabase().specDao().updateState(CommandInfo.State.IN_WORK, spec.id);
    }
}
