/*
 * Transaction body for CancelByUuidTask: cancels the single command whose id is the task's UUID,
 * plus its dependents.
 */
package gaia.command;

/**
 * 通过id取消指令 runnable
 */
public class CancelByUuidRunnable implements Runnable {
    public final CancelByUuidTask task;

    public CancelByUuidRunnable(CancelByUuidTask task) {
        this.task = task;
    }
    @Override
    public void run() {
        task.cancelWithChildren(task.manager, task.id.toString());
    }
}
