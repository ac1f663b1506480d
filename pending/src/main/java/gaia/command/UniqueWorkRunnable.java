package gaia.command;

import android.annotation.SuppressLint;

import app.command.dao.CommandSpec;

import com.galtavel.commandmanager.CommandInfo;

/**
 * After a unique command is created, stores the operation's value against the spec id and then
 * marks the spec as in work.
 */
public class UniqueWorkRunnable implements Runnable {

    public final WorkEnqueuer dispatcher;

    public final CommandManager manager;

    public final d.L.l_2 operation;

    public final CommandSpec spec;

    public UniqueWorkRunnable(WorkEnqueuer dispatcher, CommandManager manager, CommandSpec spec, d.L.l_2 operation) {
        this.dispatcher = dispatcher;
        this.manager = manager;
        this.spec = spec;
        this.operation = operation;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void run() {
        manager.getLogger().log("GaiaCommandManager", "CommandDispatcher 创建唯一任务完成 " + spec.commandClassName);
        // Runs before the state change, so the spec only becomes IN_WORK after this value is
        // stored.
        manager.getDatabase().specDao().update(operation.b(), new String[]{spec.id});
        manager.getDatabase().specDao().update(CommandInfo.State.IN_WORK, spec.id);
    }
}
