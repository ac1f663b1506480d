/*
 * Cancels every active command registered under a unique name, together with everything that
 * depends on it. It walks the dependency graph breadth-first from each root id. Commands already
 * SUCCEEDED or FAILED keep their state, but their dependents are still visited and cancelled.
 * CommandHandleRunnable.scheduleCancel runs it inside a database transaction.
 */
package gaia.command;

import com.galtavel.commandmanager.CommandDatabase;
import com.galtavel.commandmanager.CommandInfo;
import app.command.dao.CommandDependencyDao;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public final class CancelChainRunnable implements Runnable {

    public final CommandDatabase database;

    /**
     * Holds a unique name, not a command id; run() looks up the matching active ids with it.
     */
    public final String rootId;

    public CancelChainRunnable(CommandDatabase database, String rootName) {
        this.database = database;
        this.rootId = rootName;
    }

    @Override
    public void run() {
        // Use a breadth-first-search to cancel chains of work.

        //获取与该名称对应的指令
        List<String> ids = database.specDao().getActiveIdsByName(rootId);

        for (String commandId : ids) {
            CommandDependencyDao commandDao = database.commandDao();

            Queue<String> commandQueue = new LinkedList<>();

            commandQueue.add(commandId);

            while (!commandQueue.isEmpty()) {
                String id = commandQueue.remove();

                CommandInfo.State state = database.specDao().getState(id);

                // Only SUCCEEDED and FAILED are kept; an already CANCELLED command is simply
                // written as CANCELLED again.
                boolean completed = (state == CommandInfo.State.SUCCEEDED || state == CommandInfo.State.FAILED);

                if (!completed) {
                    database.specDao().updateState(CommandInfo.State.CANCELLED, id);
                }

                // Dependents are queued whatever their state, so a command reached from two
                // parents is processed twice.
                List<String> dependentIds = commandDao.getDependentIds(id);

                commandQueue.addAll(dependentIds);
            }
        }
    }
}
