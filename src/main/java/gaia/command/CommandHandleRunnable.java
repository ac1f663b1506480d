package gaia.command;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.galtavel.commandmanager.CommandDatabase;
import com.galtavel.commandmanager.CommandInfo;
import com.galtavel.commandmanager.config.GaiaRepetitionStrategy;
import app.command.dao.CommandDependency;
import app.command.dao.CommandDependencyDao;
import app.command.dao.CommandSingleName;
import app.command.dao.CommandSpec;
import app.command.dao.CommandSpecDao;
import app.command.dao.CommandTag;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 处理指令入库，负责计算入库 {@link GaiaCommand} ，并将其插入数据库
 */
public class CommandHandleRunnable implements Runnable {

    /**
     * The command chain to enqueue.
     */
    public final GaiaCommand command;

    /**
     * Starts as IN_PROGRESS and ends as SUCCESS or FAILURE once run finishes.
     */
    public final WorkStateHolder state;

    public CommandHandleRunnable(GaiaCommand command) {
        this.command = command;
        this.state = new WorkStateHolder();
    }

    /**
     * Enqueues a given {@link GaiaCommand}.
     *
     * @param gaia  The {@link GaiaCommand} to enqueue
     * @return {@code true} If work resulted in scheduling, {@code false} otherwise.
     */
    public static boolean enqueueRoot(GaiaCommand gaia) {

        return enqueueChain(gaia);

    }

    @SuppressLint("RestrictedApi")
    public static boolean enqueueChain(@androidx.annotation.NonNull GaiaCommand gaia) {

        boolean needsScheduling = false;

        List<GaiaCommand> parents = gaia.getPrerequisites();

        if (parents != null) {

            for (GaiaCommand parent : parents) {

                if (parent.isEnqueued()) {

                    gaia.getManager().getLogger().log("GaiaCommandManager", "GaiaHandleCommand 检查结果:" + String.format("Already enqueued work ids (%s).", TextUtils.join(", ", parent.getWorkIds())));

                } else {
                    // The OR keeps scheduling needed if any part of the chain needs it.
                    needsScheduling |= enqueueChain(parent);
                }
            }
        }

        needsScheduling |= enqueueCommand(gaia);

        return needsScheduling;
    }

    /**
     * Adds a batches of {@link CommandRequest} representing a {@link GaiaCommand} to the queue.
     *
     * @param gaia The {@link GaiaCommand} to insert
     * @return {@code true} If work resulted in scheduling, {@code false} otherwise.
     */
    public static boolean enqueueCommand(@androidx.annotation.NonNull GaiaCommand gaia) {

        // Ids of the direct prerequisites, used as the dependencies of every request in this
        // command.
        Set<String> ids = GaiaCommand.collectPrerequisiteIds(gaia);

        boolean needsScheduling = insertIntoDatabase(gaia.getManager(), gaia.getUniqueName(), gaia.getRepetitionStrategy(), gaia.getWorkers(), ids.toArray(new String[0]));

        // Marked only after the insert, so a throwing insert leaves the command free to retry.
        gaia.markEnqueued();

        return needsScheduling;
    }

    public WorkStateSource getResult() {
        return state;
    }

    @Override
    public void run() {

        try {

            command.getManager().getLogger().log("GaiaCommandManager", "GaiaHandleCommand 开始");

            // Cycles are not allowed

            if (command.hasCycles2()) {

                command.getManager().getLogger().log("GaiaCommandManager", "GaiaHandleCommand 检查结果:" + String.format("CommandChainManager has cycles (%s)", command));

                throw new IllegalStateException(String.format("CommandChainManager has cycles (%s)", command));
            }

            // Insert in a transaction and schedule only if the insert requires it.

            if (isAlreadyEnqueued()) {

                command.getManager().getCommandHandler().scheduleCleanup();
            }

            state.setState(WorkStateSource.SUCCESS);

        } catch (Throwable exception) {

            command.getManager().getLogger().log("GaiaCommandManager", "GaiaHandleCommand 异常" + exception);

            state.setState(new WorkStateSource.WorkState.FailureState(exception));

        } finally {

            command.getManager().getLogger().log("GaiaCommandManager", "GaiaHandleCommand 结束");
        }
    }

    public boolean isAlreadyEnqueued() {
        return command.getManager().getDatabase().runInTransaction(new EnqueueCheckCallable(this));
    }

    /**
     * The main work that is done when we process work. The CommandSpec should be updated in the
     * database to reflect whether it is ENQUEUED or BLOCKED based on whether this batch has
     * prerequisites.
     *
     * @param manager         The {@link CommandManager} instance
     * @param uniqueName      The name for this collection of commands, or null if this it
     *                        is not part of a unique collection.
     * @param strategy        Strategy indicating the handling of duplicate uniquely named work
     * @param requests        A list of {@link CommandRequest} for the children of this batch of requests
     * @param prerequisiteIds The work ids representing prerequisites for this batch of requests
     * @return {@code true} if work resulted in scheduling, {@code false} otherwise
     */
    @SuppressLint("RestrictedApi")
    public static boolean insertIntoDatabase(CommandManager manager, String uniqueName, GaiaRepetitionStrategy strategy, List<CommandRequest> requests, String[] prerequisiteIds) {

        manager.getLogger().log("GaiaCommandManager", "GaiaHandleCommand 开始入库");

        boolean needsScheduling = false;

        CommandDatabase db = manager.getDatabase();

        // Null and an empty array both count as having no prerequisites.
        boolean hasPrerequisites = prerequisiteIds != null && prerequisiteIds.length > 0;

        long currentTimeMillis = System.currentTimeMillis();

        boolean hasAtLeastOneUnfinishedPrerequisite = false;

        boolean hasFailedPrerequisites = false;

        boolean hasCancelledPrerequisites = false;

        if (hasPrerequisites) {

            manager.getLogger().log("GaiaCommandManager", "GaiaHandleCommand 处理入库 - 有前提条件 " + "prerequisiteIds " + prerequisiteIds);

            for (String id : prerequisiteIds) {

                CommandSpec prerequisiteWorkSpec = db.specDao().getById(id);

                // A missing prerequisite stops the whole batch: nothing is inserted and false is
                // returned.
                if (prerequisiteWorkSpec == null) {

                    manager.getLogger().log("GaiaCommandManager", "GaiaHandleCommand 处理入库 - 异常结果" + String.format("Prerequisite %s doesn't exist; not enqueuing", id));

                    return false;
                }

                // Any state other than SUCCEEDED counts as unfinished, CANCELLED and FAILED
                // included.
                hasAtLeastOneUnfinishedPrerequisite = (prerequisiteWorkSpec.state != CommandInfo.State.SUCCEEDED) || hasAtLeastOneUnfinishedPrerequisite;

                if (prerequisiteWorkSpec.state == CommandInfo.State.FAILED) {
                    hasFailedPrerequisites = true;
                } else if (prerequisiteWorkSpec.state == CommandInfo.State.CANCELLED) {
                    hasCancelledPrerequisites = true;
                }

            }
        }

        // For now, only allow unique naming for root sequences - otherwise keep existing behavior
        //uniqueName 唯一的指令
        boolean isNamed = !TextUtils.isEmpty(uniqueName);

        manager.getLogger().log("GaiaCommandManager", "GaiaHandleCommand 处理入库 - 是否唯一指令 " + " " + isNamed);

        // Repetition strategies apply only to root commands with no explicit prerequisites.
        if (isNamed && !hasPrerequisites) {

            //获取与该名称对应的指令
            List<CommandSpec.CommandStateRow> rows = db.specDao().getIdStateByName(uniqueName);

            if (!rows.isEmpty()) {

                // ADDEND chains the new requests after the existing commands that have no
                // dependents, the leaves.
                if (strategy == GaiaRepetitionStrategy.ADDEND) {

                    // We are going to combine this with all the work that does not have
                    // dependents, so that the leaf nodes of the graph trigger it.

                    //获取指令依赖
                    CommandDependencyDao dao = db.commandDao();

                    List<String> appendToIds = new ArrayList<>();

                    for (CommandSpec.CommandStateRow row : rows) {

                        if (dao.hasDependents(row.id)) continue;

                        // The leaves' states decide the new requests' starting state, the same way
                        // as explicit prerequisites.
                        hasAtLeastOneUnfinishedPrerequisite = (row.state != CommandInfo.State.SUCCEEDED) || hasAtLeastOneUnfinishedPrerequisite;

                        if (row.state == CommandInfo.State.FAILED) {
                            hasFailedPrerequisites = true;
                        } else if (row.state == CommandInfo.State.CANCELLED) {
                            hasCancelledPrerequisites = true;
                        }

                        appendToIds.add(row.id);
                    }

                    // prerequisiteIds holds no ids here, so the result is just the leaf ids. For 2
                    // leaves this gives an array of 2.
                    prerequisiteIds = appendToIds.toArray(prerequisiteIds);

                    // If every existing row has dependents, nothing is appended and the requests
                    // start unblocked.
                    hasPrerequisites = prerequisiteIds.length > 0;

                    manager.getLogger().log("GaiaCommandManager", "GaiaHandleCommand 处理入库 -  ADDEND name" + uniqueName);

                } else if (strategy != GaiaRepetitionStrategy.NONE) {

                    // KEEP drops the new requests while any existing one is still active. Finished
                    // rows alone do not stop them.
                    if (strategy == GaiaRepetitionStrategy.KEEP) {

                        //uniquePolicy 如果已经存在该指令，不用执行
                        for (CommandSpec.CommandStateRow row : rows) {

                            if (row.state == CommandInfo.State.ENQUEUED
                                    || row.state == CommandInfo.State.RUNNING
                                    || row.state == CommandInfo.State.COMING_WORK
                                    || row.state == CommandInfo.State.IN_WORK) {

                                // The queue is still reloaded, though nothing new was inserted.
                                manager.getCommandHandler().scheduleCleanup();

                                manager.getLogger().log("GaiaCommandManager", "GaiaHandleCommand 处理入库 -  KEEP name" + uniqueName);

                                return false;
                            }
                        }
                    }

                    //uniquePolicy 如果存在则要取消该指令，重新入库执行，及其对应的子指令或依赖
                    scheduleCancel(db, uniqueName);

                    manager.getLogger().log("GaiaCommandManager", "GaiaHandleCommand 处理入库 -  cancelAll name" + uniqueName);

                    CommandSpecDao dao = db.specDao();

                    for (CommandSpec.CommandStateRow row : rows) {
                        dao.delete(row.id);
                    }

                    manager.getLogger().log("GaiaCommandManager", "GaiaHandleCommand 处理入库 - 是否唯一指令 delete name" + uniqueName);

                    // Replacing always asks for scheduling.
                    needsScheduling = true;

                } else {

                    //uniquePolicy 没有策略，保留已有指令
                    manager.getLogger().log("GaiaCommandManager", "GaiaHandleCommand 处理入库 -  NONE name" + uniqueName);
                }
            }
        }

        for (CommandRequest request : requests) {

            CommandSpec commandSpec = request.getCommand();

            manager.getLogger().log("GaiaCommandManager", "GaiaHandleCommand 处理入库 - 添加指令 " + " name " + commandSpec.commandClassName);

            // Failure beats cancellation, and cancellation beats blocking. For example,
            // prerequisites SUCCEEDED and CANCELLED give CANCELLED. With every prerequisite
            // SUCCEEDED, the spec keeps its own state.
            if (hasPrerequisites && hasAtLeastOneUnfinishedPrerequisite) {

                if (hasFailedPrerequisites) {
                    commandSpec.state = CommandInfo.State.FAILED;
                } else if (hasCancelledPrerequisites) {
                    commandSpec.state = CommandInfo.State.CANCELLED;
                } else {
                    commandSpec.state = CommandInfo.State.BLOCKED;
                }
            }

            // Only requests that are ENQUEUED after this step cause scheduling.
            if (commandSpec.state == CommandInfo.State.ENQUEUED) {
                needsScheduling = true;
            }

            // All requests in one batch share the same add time.
            commandSpec.addTime = currentTimeMillis;

            db.specDao().insert(commandSpec);

            if (hasPrerequisites) {

                // Each request depends on every prerequisite: 3 requests with 2 prerequisites give
                // 6 dependency rows.
                for (String prerequisiteId : prerequisiteIds) {

                    CommandDependency dep = new CommandDependency(commandSpec.id, prerequisiteId);

                    db.commandDao().insert(dep);

                    manager.getLogger().log("GaiaCommandManager", "GaiaHandleCommand 处理入库 - 添加指令 - 添加前置条件 " + "prerequisiteId " + prerequisiteId);
                }
            }

            for (String tag : request.getTags()) {

                manager.getLogger().log("GaiaCommandManager", "GaiaHandleCommand 处理入库 - 添加指令 - 添加标签 " + "tag " + tag);

                db.tagDao().insert(new CommandTag(tag, request.getName()));
            }

            if (isNamed) {

                manager.getLogger().log("GaiaCommandManager", "GaiaHandleCommand 处理入库 - 添加指令 - 添加Name " + "name " + uniqueName);

                db.singleNameDao().insert(new CommandSingleName(uniqueName, request.getName()));
            }

        }

        manager.getLogger().log("GaiaCommandManager", "GaiaHandleCommand 入库完成");

        return needsScheduling;
    }

    /**
     * Runs the cancel walk through the database's a method with the given runnable.
     */
    public static void scheduleCancel(CommandDatabase db, String uniqueName) {
        CancelChainRunnable runnable = new CancelChainRunnable(db, uniqueName);

        db.runInTransaction(runnable);
    }
}
