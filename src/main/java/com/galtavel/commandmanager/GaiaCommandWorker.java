/*
 * Runs one stored command as a WorkManager job. startWork passes the worker to a WorkerRunnable on
 * the manager's background executor. If the CommandManager singleton or any of its database,
 * logger or executor is missing, it fails at once instead. executeCommand loads the CommandSpec
 * named in the input data and skips it unless it is IN_WORK. It then records the spec as running,
 * builds the command by reflection, merges prerequisite outputs into its input and runs it.
 * handleCommandResult maps the CommandResult to a new spec state and writes it back in a
 * transaction; every return statement of executeCommand gives WorkManager a success.
 */
package com.galtavel.commandmanager;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.futures.SettableFuture;

import gaia.command.Command;
import gaia.command.CommandManager;
import gaia.command.CommandResult;
import gaia.command.CommandResult.Failure;
import gaia.command.CommandResult.Retry;
import gaia.command.CommandResult.Success;
import gaia.command.CrateFactory;
import gaia.command.WorkerResultHandler;
import gaia.command.WorkerRunnable;
import gaia.command.WorkerRunningRunnable;
import app.command.dao.CommandSpec;
import g.k.a.log.Logger;
import com.google.common.util.concurrent.ListenableFuture;

import gaia.command.CommandOutput;

import java.util.List;
import java.util.concurrent.Executor;

public class GaiaCommandWorker extends ListenableWorker {

    /**
     * Read once as the worker is built, after super(); the constructor and startWork both treat
     * null as a manager that is not there.
     */
    public CommandManager manager = CommandManager.getInstance();
    public CommandDatabase database;
    public Logger logger;
    public Executor executor;

    /**
     * Created fresh by each startWork call and returned to WorkManager; in this class only the
     * missing-dependency branch completes it.
     */
    public SettableFuture<Result> resultFuture;

    @SuppressLint("RestrictedApi")
    public GaiaCommandWorker(
            @NonNull Context appContext,
            @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);

        // The three dependencies stay null when the singleton is absent, and startWork then turns
        // that into Result.failure().
        if (manager != null) {
            this.database = CommandManager.getInstance().getDatabase();
            this.logger = CommandManager.getInstance().getLogger();
            this.executor = CommandManager.getInstance().getTaskExecutor().getBackgroundExecutor();
        }
    }

    @SuppressLint("RestrictedApi")
    @NonNull
    @Override
    public ListenableFuture<Result> startWork() {
        this.resultFuture = SettableFuture.create();
        // All four must be present; the command then runs off the calling thread and the future is
        // returned still pending.
        if (manager != null && database != null  && executor != null && logger != null) {
            executor.execute(new WorkerRunnable(this));
        } else {
            resultFuture.set(Result.failure());
        }
        return resultFuture;
    }

    /**
     * Static bridge to the private executeCommand, so code outside the class can run a worker's
     * command.
     */
    public static Result runCommand(GaiaCommandWorker worker) {
        return worker.executeCommand();
    }


    private Result executeCommand() {
        try {
            Context context = this.getApplicationContext();
            // The spec id travels in the work input data under the key CommandSpec.TABLE_NAME.
            String commandSpecId = this.getInputData().getString(CommandSpec.TABLE_NAME);
            CommandSpec spec = this.database.commandSpecDao().getById(commandSpecId);
            logger.log("GaiaCommandManager", "CommandWorker 开始执行指令 " + spec.commandClassName);

            if (null == spec) {
                logger.log("GaiaCommandManager", "CommandWorker 指令 " + spec.commandClassName + " 异常 " + String.format("Not find CommandSpec for id %s", commandSpecId));
                return Result.success();
            } else if (spec.state != CommandInfo.State.IN_WORK) {
                // Only an IN_WORK spec runs; any other state ends the job as success without
                // touching the spec, so the request is dropped.
                logger.log("GaiaCommandManager", "CommandWorker 指令 " + spec.commandClassName + " 异常 " + String.format("CommandSpec is not IN_WORK for id %s", commandSpecId));
                return Result.success();
            }

            // 标记当前状态为执行中的操作
            this.persistCommand(spec);

            // By now persistCommand has stored the running mark in its own transaction, before the
            // command class is even instantiated.
            logger.log("GaiaCommandManager", "CommandWorker 指令 " + spec.commandClassName + " 切换 running 状态");

            // 通过反射实例化 command对象
            Command command = CrateFactory.instantiate(spec.commandClassName);

            // 此处初始化装配方案输入参数为空的问题
            if (spec.input == CommandOutput.EMPTY) {
                // Reached only when spec.input is the EMPTY sentinel itself, a reference
                // comparison; the command names the class its input is built from.
                Class inputCls = command.getCommandClass();
                spec.input = CrateFactory.instantiate(inputCls.getName());
                // A null instance leaves spec.input null, so the merge below is skipped and
                // execute receives null.
                if (spec.input != null) {
                    spec.input.setInputAndOutPutClass(inputCls.getName());
                    spec.inputClassName = inputCls.getName();
                } else {
                    logger.log("GaiaCommandManager", "CommandWorker 指令 " + spec.commandClassName + " input class " + inputCls + " 构造函数有参数导致无法创建该类, command.exe(input) 会为空~ ");
                }
            }

            logger.log("GaiaCommandManager", "CommandWorker 指令 " + spec.commandClassName + " create command " + command);

            // 处理下游指令输出参数合并到指令输入合并
            List<CommandOutput> lastCommandOutput = database.commandSpecDao().getPrerequisiteOutputs(spec.id);
            // Outputs of prerequisite specs are put into the input, keyed by each output's
            // recorded class name; with no input or no outputs nothing is merged.
            if (spec.input != null && lastCommandOutput != null && lastCommandOutput.size() > 0) {
                for (CommandOutput lastItem : lastCommandOutput) {
                    logger.log("GaiaCommandManager", "CommandWorker 指令 " + spec.commandClassName + " merge put key " + lastItem.getInputAndOutPutClass());
                    spec.input.put(lastItem.getInputAndOutPutClass(), lastItem);
                }
            }

            // 此处直接执行 command
            CommandResult result = command.execute(context, (spec.input == null ? null : spec.input));

            logger.log("GaiaCommandManager", "CommandWorker 指令 " + spec.commandClassName + " exe command  gaiaResult" + result);

            // 处理指令执行结果的方法
            this.handleCommandResult(result, spec);
            // This success only tells WorkManager the job ended; the command's own outcome lives
            // in the spec state written by handleCommandResult.
            return Result.success();
        } catch (Throwable t) {
            // Any throwable, including one from the command, reloads the spec from the database.
            // In-memory changes such as a freshly built input are therefore discarded before a
            // plain Failure is recorded.
            String commandSpecId = this.getInputData().getString(CommandSpec.TABLE_NAME);
            CommandSpec spec = this.database.commandSpecDao().getById(commandSpecId);
            this.handleCommandResult(new Failure(), spec);
            return Result.success();
        } finally {
            // Runs after every path, early returns and caught failures included, so the handler
            // hears about each finished job.
            if (CommandManager.getInstance() != null && CommandManager.getInstance().getCommandHandler() != null) {
                CommandManager.getInstance().getCommandHandler().onWorkFinished();
            }
        }
    }

    private void persistCommand(CommandSpec spec) {
        this.database.runInTransaction(new WorkerRunningRunnable(this, spec));
    }

    /**
     * A null spec, as when the id is unknown on the failure path, is ignored. The final state is
     * chosen in order: result type first, then failure recovery, then the periodic override.
     * Example: a periodic spec whose command fails with recovery enabled goes FAILED, then
     * ENQUEUED, then IN_WORK, and that last state is stored.
     */
    private void handleCommandResult(CommandResult result, CommandSpec spec) {
        if (null == spec) return;
        logger.log("GaiaCommandManager", "CommandWorker 指令 " + spec.commandClassName + "commandResultHandle() 开始");

        // A null input is stored as the EMPTY sentinel rather than null.
        if (spec.input == null) spec.input = CommandOutput.EMPTY;

        if (result instanceof Success) {
            spec.output = ((Success) result).getOutputData();
            // A missing output falls back to EMPTY. The output's runtime class name is recorded,
            // which is the key later prerequisite merges use.
            if (spec.output == null) spec.output = CommandOutput.EMPTY;
            spec.output.setInputAndOutPutClass(spec.output.getClass().getName());
            spec.state = CommandInfo.State.SUCCEEDED;
            logger.log("GaiaCommandManager", "CommandWorker 指令 " + spec.commandClassName + "commandResultHandle() 完成 SUCCEEDED");
        } else if (result instanceof Retry) {
            // Retry keeps the previous output and only requeues the spec.
            spec.state = CommandInfo.State.ENQUEUED;
            logger.log("GaiaCommandManager", "CommandWorker 指令 " + spec.commandClassName + "commandResultHandle() 重试 Retry");
        } else {
            // Every result that is neither Success nor Retry is cast to Failure, so no other
            // result type is expected here.
            spec.output = ((Failure) result).getOutputData();
            if (spec.output == null) spec.output = CommandOutput.EMPTY;
            spec.output.setInputAndOutPutClass(spec.output.getClass().getName());
            spec.state = CommandInfo.State.FAILED;
            logger.log("GaiaCommandManager", "CommandWorker 指令 " + spec.commandClassName + "commandResultHandle() 重试 FAILED");
            // 处理失败指令自动恢复逻辑；
            if (spec.executionStrategy.isEnabled()) {
                logger.log("GaiaCommandManager", "CommandWorker 指令 " + spec.commandClassName + "commandResultHandle() 自动恢复 ENQUEUED");
                // An enabled execution strategy requeues the failed spec instead of leaving it
                // FAILED.
                spec.state = CommandInfo.State.ENQUEUED;
            }
        }

        // Periodic specs return to IN_WORK whatever the outcome, overriding every state chosen
        // above.
        if (spec.isPeriodic()) {
            logger.log("GaiaCommandManager", "CommandWorker 指令 " + spec.commandClassName + "commandResultHandle() 定时任务 修改状态 IN_WORK");
            spec.state = CommandInfo.State.IN_WORK;
        }
        // The updated spec is written back inside a database transaction.
        this.database.runInTransaction(new WorkerResultHandler(this, spec));
        logger.log("GaiaCommandManager", "CommandWorker 指令 " + spec.commandClassName + "commandResultHandle() 结束");
    }
}
