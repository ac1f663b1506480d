/*
 * Transaction body for CancelAllTask: walks every id the spec DAO reports as active and cancels
 * each one, with its dependents, through the task's cancelWithChildren.
 */
package gaia.command;

import com.galtavel.commandmanager.CommandDatabase;

public class CancelAllRunnable implements Runnable {
    public final CancelAllTask task;
    public final CommandDatabase database;

    public CancelAllRunnable(CancelAllTask task, CommandDatabase database) {
        this.task = task;
        this.database = database;
    }

    @Override
    public void run() {
        for (String id : database.commandSpecDao().getActiveIds()) {
            task.cancelWithChildren(task.manager, id);
        }
    }
}
