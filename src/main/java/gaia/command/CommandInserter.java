package gaia.command;

/**
 * 指令入库
 */
public class CommandInserter {
    /**
     * Manager whose executor runs the insert and cleanup tasks.
     */
    public CommandManager container;

    public CommandInserter(CommandManager manager) {
        container = manager;
    }

    /**
     * 将指令链入队
     *
     * @param command 指令入队列
     * @return 指令入队列过程状态
     */
    public WorkStateSource insertCommand2(final GaiaCommand command) {
        container.getLogger().log("GaiaCommandManager", "GaiaHandleCommand insertCommand()");

        CommandHandleRunnable runnable = new CommandHandleRunnable(command);

        container.getTaskExecutor().executeBackground(runnable);

        return runnable.getResult();
    }

    /**
     * Reloads the priority queue on the background executor.
     */
    public void scheduleCleanup() {
        PriorityQueueLoader runnable = new PriorityQueueLoader(container);

        container.getTaskExecutor().executeBackground(runnable);
    }

    /**
     * A worker has finished: its dependents may have become runnable, so the queue is reloaded.
     */
    public void onWorkFinished() {
        scheduleCleanup();
    }

    public void onCompleted() {
        onWorkFinished();
    }
}
