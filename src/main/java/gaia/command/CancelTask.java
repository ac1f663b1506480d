/*
 * Base for cancel tasks: the factories build the tag, UUID, name or all variant; run() wraps the
 * subclass's doCancel and records the outcome in result; cancelWithChildren cancels one command
 * and everything depending on it.
 */
package gaia.command;

import app.command.dao.CommandDependencyDao;
import app.command.dao.CommandSpecDao;

import com.galtavel.commandmanager.CommandInfo;

import java.util.LinkedList;
import java.util.UUID;

import androidx.work.WorkManager;
import androidx.annotation.NonNull;

/**
 * 取消指令基类
 */
public abstract class CancelTask implements Runnable {
    public final WorkStateHolder result = new WorkStateHolder();

    public static CancelTask createByTag(@NonNull String tag, @NonNull CommandManager manager)
    {
        return new CancelByTagTask(manager, tag);
    }

    public static CancelTask createByUuid(@NonNull UUID id, @NonNull CommandManager manager)
    {
        return new CancelByUuidTask(manager, id);
    }

    public static CancelTask createByName(@NonNull String name, @NonNull CommandManager manager)
    {
        return new CancelByNameTask(manager, name);
    }

    public static CancelTask createAll(@NonNull CommandManager manager)
    {
        return new CancelAllTask(manager);
    }

    public abstract void doCancel();

    @Override
    public void run() {
        try {
            // Any Throwable is caught, so the outcome always lands in result rather than escaping
            // to the executor.
            doCancel();
            this.result.setState(WorkStateSource.SUCCESS);
        } catch (Throwable throwable) {
            this.result.setState(new WorkStateSource.WorkState.FailureState(throwable));
        }
    }

    public WorkStateHolder getResult() {
        return result;
    }

    public void cancelWithChildren(CommandManager manager, String id) {
        CommandSpecDao commandDao = manager.getDatabase().commandSpecDao();
        CommandDependencyDao dependencyDao = manager.getDatabase().commandDependencyDao();
        LinkedList<String> idsToProcess = new LinkedList();
        idsToProcess.add(id);

        while(!idsToProcess.isEmpty()) {
            String currentId = (String)idsToProcess.remove();
            manager.getLogger().log("GaiaCommandManager", "CancelCommandRunnable  取消任务 id " + currentId);
            CommandInfo.State currentState = commandDao.getState(currentId);
            // Only SUCCEEDED and FAILED keep their state; anything else becomes CANCELLED. For
            // example, with a SUCCEEDED root and a pending dependent, the root stays SUCCEEDED and
            // the dependent is cancelled.
            if (currentState != CommandInfo.State.SUCCEEDED && currentState != CommandInfo.State.FAILED) {
                commandDao.updateState(CommandInfo.State.CANCELLED, currentId);
            }

            // Dependents are queued even below a finished command; with no visited set, an id
            // reached through two parents is processed twice.
            idsToProcess.addAll(dependencyDao.getDependentIds(currentId));
        }

        // Only the root id is cancelled in WorkManager; a non-UUID id makes UUID.fromString throw,
        // which run() records as a failure.
        WorkManager.getInstance(manager.context).cancelWorkById(UUID.fromString(id));
    }
}
