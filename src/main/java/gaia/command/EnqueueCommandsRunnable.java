/*
 * Transaction body run by PriorityQueueLoader: marks each loaded CommandSpec as COMING_WORK both
 * on the object and in its database row, logging each one, before the specs are queued.
 */
package gaia.command;

import app.command.dao.CommandSpec;

import com.galtavel.commandmanager.CommandDatabase;
import com.galtavel.commandmanager.CommandInfo;

import java.util.List;

public class EnqueueCommandsRunnable implements Runnable {
    public final PriorityQueueLoader queueLoader;
    public final List commands;
    public final CommandDatabase database;

    public EnqueueCommandsRunnable(PriorityQueueLoader queueLoader, List commands, CommandDatabase database) {
        this.queueLoader = queueLoader;
        this.commands = commands;
        this.database = database;
    }

    @Override
    public void run() {
        // The raw list is cast here, so every element must be a CommandSpec.
        for(CommandSpec temp : (List<CommandSpec>)commands) {
            queueLoader.manager.getLogger().log("GaiaCommandManager", "PriorityBlockingQueue 入队指令: " + temp.commandClassName);

            // Setting the field as well keeps the queued object in step with its row.
            temp.state = CommandInfo.State.COMING_WORK;
            database.commandSpecDao().updateState(CommandInfo.State.COMING_WORK, temp.id);
        }

    }
}
