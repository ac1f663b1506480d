/*
 * Writes a finished Rx worker's result to the database and, on success, releases the dependents
 * that waited for it. State, output and end time are all written before any dependent is checked,
 * so the prerequisite check reads this command's new state. A dependent moves from BLOCKED to
 * ENQUEUED only when all its prerequisites are finished.
 */
package gaia.command;

import com.galtavel.commandmanager.CommandInfo;
import com.galtavel.commandmanager.GaiaCommandRxWorker;
import app.command.dao.CommandSpec;

import java.util.List;

public class CommandResultHandler implements Runnable {
    //插入并触发指令在数据库里的实体
    public final CommandSpec commandInfo;
    public final GaiaCommandRxWorker worker;

    public CommandResultHandler(GaiaCommandRxWorker pWorker, final CommandSpec pCommandInfo) {
        worker = pWorker;
        commandInfo = pCommandInfo;
    }

    @Override
    public void run() {
        worker.database.specDao().updateState(commandInfo.state, commandInfo.id);

        worker.database.specDao().updateOutput(commandInfo.output, commandInfo.id);

        // The end time is the moment this runnable executes, not a value carried in the spec.
        worker.database.specDao().updateEndExeTime(commandInfo.id, System.currentTimeMillis());

        // Only SUCCEEDED releases dependents. Example: B depends on A and C, and A succeeds while
        // C is still RUNNING; B stays BLOCKED until C's handler runs.
        if (commandInfo.state == CommandInfo.State.SUCCEEDED) {
            List<String> dependentIds = worker.database.commandDao().getDependentIds(commandInfo.id);

            worker.logger.log("GaiaCommandManager", "CommandRxWorker" + " 指令 " + commandInfo.commandClassName + "commandResultHandle() 恢复阻塞状态的指令 开始");

            for (String dependentId : dependentIds) {
                if (worker.database.specDao().getState(dependentId) == CommandInfo.State.BLOCKED
                        && worker.database.commandDao().areAllPrerequisitesFinished(dependentId)) {

                    worker.logger.log("GaiaCommandManager", "CommandRxWorker" + " 指令 " + commandInfo.commandClassName + "commandResultHandle() 恢复阻塞状态的指令 command id " + dependentId);

                    worker.database.specDao().updateState(CommandInfo.State.ENQUEUED, dependentId);
                }
            }

            worker.logger.log("GaiaCommandManager", "CommandRxWorker" + " 指令 " + commandInfo.commandClassName + "commandResultHandle() 恢复阻塞状态的指令 完成");
        }

    }
}
