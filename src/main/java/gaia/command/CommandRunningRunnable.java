/*
 * Marks a spec as RUNNING when an Rx worker starts it, updating both the in-memory object and its
 * database row.
 */
package gaia.command;

import com.galtavel.commandmanager.CommandInfo;
import com.galtavel.commandmanager.GaiaCommandRxWorker;
import app.command.dao.CommandSpec;

public class CommandRunningRunnable implements Runnable {
    public final CommandSpec commandInfo;
    public final GaiaCommandRxWorker worker;

    public CommandRunningRunnable(GaiaCommandRxWorker pWorker, final CommandSpec pCommandInfo) {
        worker = pWorker;
        commandInfo = pCommandInfo;
    }

    @Override
    public void run() {
        // Only IN_WORK is promoted, so a start never overwrites a state such as CANCELLED that was
        // set meanwhile.
        if (commandInfo.state == CommandInfo.State.IN_WORK) {
            commandInfo.state = CommandInfo.State.RUNNING;

            worker.database.specDao().updateState(CommandInfo.State.RUNNING, commandInfo.id);
        }
    }
}
