/*
 * Transaction body for CancelByTagTask: loops over the active ids returned for the task's tag and
 * passes each to cancelWithChildren, which also cancels its dependent commands.
 */
package gaia.command;

import com.galtavel.commandmanager.CommandDatabase;

public class CancelByTagRunnable implements Runnable {
    public final CancelByTagTask task;
    public final CommandDatabase database;

    public CancelByTagRunnable(CancelByTagTask task, CommandDatabase database) {
        this.task = task;
        this.database = database;
    }

    @Override
    public void run() {
        //循环取消
        for (String id : database.commandSpecDao().getActiveIdsByTag(task.tag)) {
            task.cancelWithChildren(task.manager, id);
        }
    }
}
