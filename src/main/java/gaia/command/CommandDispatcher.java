package gaia.command;

import android.util.Log;

import app.command.dao.CommandSpec;

/**
 * A thread that takes CommandSpecs from the manager's queue and hands each one to the
 * WorkEnqueuer as a repeated work, a unique periodic work or a unique one-time work.
 */
public class CommandDispatcher extends Thread {
    public CommandManager manager;

    public CommandDispatcher(CommandManager manager) {
        this.manager = manager;
    }

    private void takeNextCommand() throws InterruptedException {
        // Blocks until a spec is available; the queue is filled by PriorityQueueLoader.
        CommandSpec commandSpec = manager.getQueue().take();
        manager.getLogger().log("GaiaCommandManager", "CommandDispatcher 取出指令 " + commandSpec.commandClassName );
        // If we get here, we know that specs were enqueued.
        dispatch(commandSpec);
    }

    @Override
    public void run() {
        manager.getLogger().log("GaiaCommandManager", "CommandDispatcher 运行");
        // The loop never exits, so this thread runs for the life of the process once started.
        while (true) {
            try {
                takeNextCommand();
            } catch (InterruptedException e) {
                // Interrupts are only logged; the thread keeps taking commands.
                manager.getLogger().log("GaiaCommandManager", "CommandDispatcher 指令处理 异常 : Ignoring spurious interrupt of CommandDispatcher thread " + e);
                Log.e("CommandDispatcher", "Ignoring spurious interrupt of CommandDispatcher thread; " + e);
            }
        }

    }

    /**
     * Chooses one of three enqueue paths: a spec whose id the repetition table reports as repeated
     * always goes one-time, even if it is periodic.
     */
    public void dispatch(CommandSpec commandSpec) {
        /**
         * 通过数据库查询 commandSpec 指令是否重复
         */
        boolean isRepeated = manager.getDatabase().commandRepetitionDao().isRepeated(commandSpec.id);
        manager.getLogger().log("GaiaCommandManager", "CommandDispatcher 是否唯一指令 " + commandSpec.commandClassName + " is " + !isRepeated);

        if(isRepeated) {
            /**
             * 创建重复任务
             */
            manager.getLogger().log("GaiaCommandManager", "CommandDispatcher 创建重复任务 " + commandSpec.commandClassName);
            // Repeated specs get a fresh non-unique request, so several copies can run side by
            // side.
            manager.getWorkerFactory().enqueueOneTime(manager, commandSpec);
        } else if(commandSpec.isPeriodic()) { // 假设是周期性
            // 创建唯一定时任务
            manager.getLogger().log("GaiaCommandManager", "CommandDispatcher 创建唯一定时任务 " + commandSpec.commandClassName);
            // Periodic specs are enqueued as unique work keyed by the command class name.
            manager.getWorkerFactory().enqueuePeriodic(manager, commandSpec);
        } else {
            /**
             * 创建唯一任务
             */
            manager.getLogger().log("GaiaCommandManager", "CommandDispatcher 创建唯一任务 " + commandSpec.commandClassName);
            // Non-repeated one-shot specs replace any earlier unique work of the same class name.
            manager.getWorkerFactory().enqueueUnique(manager, commandSpec);
        }
    }
}
