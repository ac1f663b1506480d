/*
 * Marks a plain worker's spec as RUNNING when execution begins, in memory and in the database.
 */
package gaia.command;

import com.galtavel.commandmanager.CommandInfo;
import com.galtavel.commandmanager.GaiaCommandWorker;
import app.command.dao.CommandSpec;

public class WorkerRunningRunnable implements Runnable {

    public final GaiaCommandWorker worker;

    //插入并触发指令在数据库里的实体
    public final CommandSpec commandInfo;

    public WorkerRunningRunnable(GaiaCommandWorker pWorker, CommandSpec pCommandInfo) {
        worker = pWorker;
        commandInfo = pCommandInfo;
    }

    @Override
    public void run() {
        // Only IN_WORK is promoted, so a start does not overwrite a cancellation or other state
        // written in the meantime.
        if (commandInfo.state == CommandInfo.State.IN_WORK) {
            commandInfo.state = CommandInfo.State.RUNNING;

            worker.database.specDao().updateState(CommandInfo.State.RUNNING, commandInfo.id);
        }
    }
}
