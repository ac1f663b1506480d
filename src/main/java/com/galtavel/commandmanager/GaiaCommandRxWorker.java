package com.galtavel.commandmanager;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.SynchronousExecutor;
import androidx.work.impl.utils.futures.SettableFuture;

import com.google.common.util.concurrent.ListenableFuture;

import gaia.command.CommandManager;
import gaia.command.CommandResult;
import gaia.command.CommandResultHandler;
import gaia.command.CommandRunningRunnable;
import gaia.command.ContextCommand;
import gaia.command.CrateFactory;
import gaia.command.RxCommandTransformer;
import gaia.command.WorkerRunnable2;
import app.command.dao.CommandSpec;
import g.k.a.log.Logger;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import gaia.command.CommandOutput;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * Runs one CommandSpec, whose id is passed in the work input under CommandSpec.TABLE_NAME, as an
 * Rx Single, and bridges the result into WorkManager's future.
 */
public class GaiaCommandRxWorker extends ListenableWorker {


    /**
     * 执行 future 回调的 {@link Executor}
     */
    @SuppressLint("RestrictedApi")
    public static final Executor singleExecutor = new SynchronousExecutor();

    public CommandManager commandManager = CommandManager.getInstance();
    public CommandDatabase database;
    public Logger logger;
    public Executor workExecutor;
    public SingleFutureAdapter<Result> future;

    /**
     * @param context      The {@link Context} for this worker
     * @param workerParams Parameters to setup the internal state of this worker
     */
    @SuppressLint("RestrictedApi")
    public GaiaCommandRxWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);

        // If the manager is missing, the other fields stay null and q() fails straight away
        // instead of running.
        if (commandManager != null) {
            database = CommandManager.getInstance().getDatabase();
            logger = CommandManager.getInstance().getLogger();
            workExecutor = CommandManager.getInstance().getTaskExecutor().getBackgroundExecutor();
        }
    }

    @SuppressLint("RestrictedApi")
    @NonNull
    @Override
    public ListenableFuture<Result> startWork() {


        future = new SingleFutureAdapter<>();
        if (commandManager == null || database == null || workExecutor == null || logger == null) {
            // 关键对象没有初始化成功，不执行本次工作
            future.future.set(Result.failure());
            return future.future;
        }

        // 在内部获取 CommandSpec，这里的 CommandSpec 有可能是 null
        workExecutor.execute(new WorkerRunnable2(this));
        return future.future;
    }

    public static void runCommand(GaiaCommandRxWorker worker) {
        worker.executeCommand();
    }

    /**
     * Runs on workExecutor. Any throw marks the spec failed, completes the future with failure and
     * notifies the completion listener.
     */
    @SuppressLint("RestrictedApi")
    private void executeCommand() {

        try {
            Context context = getApplicationContext();
            final String poisonPill = getInputData().getString(CommandSpec.TABLE_NAME);
            CommandSpec commandSpec = database.specDao().getById(poisonPill);
            logger.log("GaiaCommandManager", "CommandRxWorker 开始执行指令 " + (commandSpec == null ? null : commandSpec.commandClassName));
            if (commandSpec == null) {
                // 存储对象被删除，返回默认失败
                logger.log("GaiaCommandManager", "CommandRxWorker 指令 " + poisonPill + " 异常 " + String.format("Not find CommandSpec for id %s", poisonPill));
                future.future.set(Result.success());
                return;
            }
            // Only IN_WORK specs run; this stops a stale or duplicate work request from running a
            // command twice.
            if (commandSpec.state != CommandInfo.State.IN_WORK) {
                // 不是 IN_WORK 状态，不执行
                logger.log("GaiaCommandManager", "CommandRxWorker 指令 " + commandSpec.commandClassName + " 异常 " + String.format("CommandSpec is not IN_WORK for id %s", poisonPill));
                future.future.set(Result.success());
                return;
            }
            // runningCommand
            markRunning(commandSpec);
            logger.log("GaiaCommandManager", "CommandRxWorker 指令 " + commandSpec.commandClassName + " 切换 running 状态");
            ContextCommand command = CrateFactory.instantiate(commandSpec.commandClassName);
            // 没有输入数据时，按指令声明的输入类创建
            if (commandSpec.input == CommandOutput.EMPTY) {
                Class inputClass = command.getCommandClass();
                commandSpec.input = CrateFactory.instantiate(inputClass.getName());
                if (commandSpec.input != null) {
                    commandSpec.input.setInputAndOutPutClass(inputClass.getName());
                    commandSpec.inputClassName = inputClass.getName();
                } else {
                    logger.log("GaiaCommandManager", "CommandRxWorker 指令 " + commandSpec.commandClassName + " input class " + inputClass + " 构造函数有参数导致无法创建该类, command.exe(input) 会为空~ ");
                }
            }
            logger.log("GaiaCommandManager", "CommandRxWorker 指令 " + commandSpec.commandClassName + " create command " + command);
            // 写入前置依赖返回数据
            List<CommandOutput> outputs = database.specDao().getPrerequisiteOutputs(commandSpec.id);
            if (commandSpec.input != null && outputs != null && outputs.size() > 0) {
                for (CommandOutput output : outputs) {
                    logger.log("GaiaCommandManager", "CommandRxWorker 指令 " + commandSpec.commandClassName + " merge put key " + output.getInputAndOutPutClass());
                    // Each prerequisite output is keyed by its class name, so two prerequisites
                    // with the same output class overwrite each other. The merge is skipped when
                    // the input could not be created above.
                    commandSpec.input.put(output.getInputAndOutPutClass(), output);
                }
            }
            // 执行
            Single<CommandResult> rxExecute = command.execute2(context, commandSpec.input == null ? null : commandSpec.input);
            final Scheduler rxScheduler = Schedulers.from(workExecutor);
            logger.log("GaiaCommandManager", "CommandRxWorker 指令 " + commandSpec.commandClassName + " exe rx command ");
            // Both subscription and observation run on workExecutor, and the transformer maps the
            // CommandResult to a WorkManager Result before the adapter completes the future.
            rxExecute.subscribeOn(rxScheduler).observeOn(Schedulers.from(workExecutor)).compose(new RxCommandTransformer(this, commandSpec)).subscribe(future);

        } catch (Throwable e) {
            logger.log("GaiaCommandManager", "CommandRxWorker 指令 run command error (" + e + ")");
            final String poisonPill = getInputData().getString(CommandSpec.TABLE_NAME);
            CommandSpec commandSpec = database.specDao().getById(poisonPill);
            handleCommandResult(new CommandResult.Failure(), commandSpec);
            this.future.future.set(Result.success());
            if (CommandManager.getInstance() != null && CommandManager.getInstance().getCompletionListener() != null) {
                CommandManager.getInstance().getCompletionListener().onCompleted();
            }
        }
    }

    public static void handleResult(GaiaCommandRxWorker worker, CommandResult result, CommandSpec commandSpec) {
        worker.handleCommandResult(result, commandSpec);
    }

    /**
     * 状态切换
     */
    private void markRunning(final CommandSpec commandSpec) {
        database.runInTransaction(new CommandRunningRunnable(this, commandSpec));
    }

    /**
     * 在 running 状态的下一步工作
     */
    private void handleCommandResult(CommandResult commandResult, CommandSpec commandSpec) {
        if (commandSpec == null) {
            // 找不到存储对象 CommandSpec 说明被删除了
            return;
        }

        logger.log("GaiaCommandManager", "CommandRxWorker 指令 " + commandSpec.commandClassName + "commandResultHandle() 开始");
        if (commandSpec.input == null) {
            commandSpec.input = CommandOutput.EMPTY;
        }
        if (commandResult instanceof CommandResult.Success) {
            CommandOutput outputData = ((CommandResult.Success) commandResult).getOutputData();
            commandSpec.output = outputData == null ? CommandOutput.EMPTY : outputData;
            commandSpec.output.setInputAndOutPutClass(commandSpec.output.getClass().getName());
            commandSpec.state = CommandInfo.State.SUCCEEDED;
            logger.log("GaiaCommandManager", "CommandRxWorker 指令 " + commandSpec.commandClassName + "commandResultHandle() 完成 SUCCEEDED");
        } else if (commandResult instanceof CommandResult.Retry) {
            // 设置为加入队列
            commandSpec.state = CommandInfo.State.ENQUEUED;
            logger.log("GaiaCommandManager", "CommandRxWorker 指令 " + commandSpec.commandClassName + "commandResultHandle() 重试 Retry");
        } else {
            CommandOutput outputData = ((CommandResult.Failure) commandResult).getOutputData();
            commandSpec.output = outputData == null ? CommandOutput.EMPTY : outputData;
            commandSpec.output.setInputAndOutPutClass(commandSpec.output.getClass().getName());
            commandSpec.state = CommandInfo.State.FAILED;
            logger.log("GaiaCommandManager", "CommandRxWorker 指令 " + commandSpec.commandClassName + "commandResultHandle() 重试 FAILED");
            // 失败时视执行策略恢复到 ENQUEUED 队列中
            if (commandSpec.executionStrategy.isEnabled()) {
                logger.log("GaiaCommandManager", "CommandRxWorker 指令 " + commandSpec.commandClassName + "commandResultHandle() 自动恢复 ENQUEUED");
                commandSpec.state = CommandInfo.State.ENQUEUED;
            }
        }
        // 定时任务重新置为 IN_WORK
        if (commandSpec.isPeriodic()) {
            logger.log("GaiaCommandManager", "CommandRxWorker 指令 " + commandSpec.commandClassName + "commandResultHandle() 定时任务 修改状态 IN_WORK");
            commandSpec.state = CommandInfo.State.IN_WORK;
        }
        database.runInTransaction(new CommandResultHandler(this, commandSpec));
        logger.log("GaiaCommandManager", "CommandRxWorker 指令 " + commandSpec.commandClassName + "commandResultHandle() 结束");
    }


    @SuppressLint("RestrictedApi")
    class SingleFutureAdapter<T> implements SingleObserver<T>, Runnable {
        @NonNull
        public Disposable disposable;
        public final SettableFuture<T> future = SettableFuture.create();

        /**
         * Registers run() as a listener on the future, so cancelling the future disposes the Rx
         * subscription.
         */
        public SingleFutureAdapter() {
            // future 被取消时释放订阅
            future.addListener(this, singleExecutor);
        }

        @Override
        public void onSubscribe(Disposable d) {
            disposable = d;
        }

        @Override
        public void onSuccess(T result) {
            future.set(result);
            logger.log("GaiaCommandManager", "CommandRxWorker GaiaSingleFutureAdapter" + " onSuccess()");
            if (CommandManager.getInstance() != null && CommandManager.getInstance().getCompletionListener() != null) {
                CommandManager.getInstance().getCompletionListener().onCompleted();
            }
        }

        @Override
        public void onError(Throwable e) {
            future.setException(e);
            logger.log("GaiaCommandManager", "CommandRxWorker GaiaSingleFutureAdapter" + " onError(" + e + ")");
            if (CommandManager.getInstance() != null && CommandManager.getInstance().getCompletionListener() != null) {
                CommandManager.getInstance().getCompletionListener().onCompleted();
            }
        }

        @Override
        public void run() {
            if (future.isCancelled()) {
                dispose();
            }
        }

        public void dispose() {
            if (disposable != null) {
                disposable.dispose();
            }
        }
    }
}
