/*
 * Transaction body for CancelByNameTask: loops over the active ids returned for the task's name
 * and passes each to cancelWithChildren, which also cancels its dependent commands.
 */
package gaia.command;

import com.galtavel.commandmanager.CommandDatabase;

public class CancelByNameRunnable implements Runnable {
    public final CancelByNameTask task;
    public final CommandDatabase database;

    public CancelByNameRunnable(CancelByNameTask task, CommandDatabase database) {
        this.task = task;
        this.database = database;
    }

    @Override
    public void run() {
        //循环取消
        for (String id : database.commandSpecDao().getActiveIdsByName(task.name)) {
            task.cancelWithChildren(task.manager, id);
        }
    }
}
