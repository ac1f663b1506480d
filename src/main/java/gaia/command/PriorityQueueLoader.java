/*
 * Loads one batch of runnable specs, at most batchSize, marks them COMING_WORK in a transaction,
 * then adds them to the manager's queue that CommandDispatcher takes from.
 */
package gaia.command;

import com.galtavel.commandmanager.CommandDatabase;

import java.util.List;

/**
 * Loads eligible CommandSpecs into the PriorityBlockingQueue
 */
public class PriorityQueueLoader implements Runnable {
    // LIMIT batchSize=50.
    public int batchSize = 50;
    public CommandManager manager;

    public PriorityQueueLoader(CommandManager manager) {
        this.manager = manager;
    }
    @Override
    public void run() {
        manager.getLogger().log("GaiaCommandManager", "PriorityBlockingQueue 开始入队()");
        /**
         * 数据库获取指令
         * 如果有指令，把指令ID标记为即将执行
         * 否则 log 一下
         */
        CommandDatabase database = manager.getDatabase();
        List commands = database.commandSpecDao().getRunnableCommands(batchSize);
        // For a null or empty result nothing is marked or queued; the case is only logged.
        if(commands != null && commands.size() >= 1) {
            database.runInTransaction(new EnqueueCommandsRunnable(this, commands, database));
            // Queued after the transaction returns, so specs reach the dispatcher already marked
            // COMING_WORK.
            manager.getQueue().addAll(commands);
        } else {
            manager.getLogger().log("GaiaCommandManager", "PriorityBlockingQueue 没有需要入队指令");
        }

    }
}
