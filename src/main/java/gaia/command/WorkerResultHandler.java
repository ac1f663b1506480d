/*
 * Records a plain worker's finished command: writes its state, output and end time, then checks
 * its dependents. The three updates come first so the prerequisite check on each dependent reads
 * this command as finished. A dependent is released from BLOCKED to ENQUEUED only when every one
 * of its prerequisites is finished.
 */
package gaia.command;

import com.galtavel.commandmanager.CommandInfo;
import com.galtavel.commandmanager.GaiaCommandWorker;
import app.command.dao.CommandSpec;

import java.util.List;

public class WorkerResultHandler implements Runnable {
    //插入并触发指令在数据库里的实体
    public final CommandSpec commandInfo;
    public final GaiaCommandWorker worker;

    public WorkerResultHandler(GaiaCommandWorker pWorker, final CommandSpec pCommandInfo) {
        worker = pWorker;
        commandInfo = pCommandInfo;
    }

    @Override
    public void run() {
        worker.database.specDao().updateState(commandInfo.state, commandInfo.id);

        worker.database.specDao().updateOutput(commandInfo.output, commandInfo.id);

        // The end time is taken when this runnable executes.
        worker.database.specDao().updateEndExeTime(commandInfo.id, System.currentTimeMillis());

        // Any state other than SUCCEEDED leaves dependents untouched. Example: if X succeeds and
        // dependent Y still waits on a RUNNING Z, Y stays BLOCKED until Z's handler runs.
        if (commandInfo.state == CommandInfo.State.SUCCEEDED) {
            List<String> dependentIds = worker.database.commandDao().getDependentIds(commandInfo.id);

            worker.logger.log("GaiaCommandManager", "CommandWorker" + " 指令 " + commandInfo.commandClassName + "commandResultHandle() 恢复阻塞状态的指令 开始");

            for (String dependentId : dependentIds) {
                if (worker.database.specDao().getState(dependentId) == CommandInfo.State.BLOCKED
                        && worker.database.commandDao().areAllPrerequisitesFinished(dependentId)) {

                    worker.logger.log("GaiaCommandManager", "CommandWorker" + " 指令 " + commandInfo.commandClassName + "commandResultHandle() 恢复阻塞状态的指令 command id " + dependentId);

                    worker.database.specDao().updateState(CommandInfo.State.ENQUEUED, dependentId);
                }
            }

            worker.logger.log("GaiaCommandManager", "CommandWorker" + " 指令 " + commandInfo.commandClassName + "commandResultHandle() 恢复阻塞状态的指令 完成");
        }

    }
}
