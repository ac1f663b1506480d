/*
 * Turns a CommandSpec into a WorkManager request in one of three modes picked by
 * CommandDispatcher: plain one-time, unique periodic, or unique one-time. Each method chooses the
 * worker class from the command type, copies the spec's constraint strategy into Constraints,
 * stores the spec id as input data, enqueues, and attaches a mode-specific runnable to the enqueue
 * operation's result future, which runs on the manager's background executor. These steps are
 * written out in each method, so a change to one usually belongs in all three.
 */
package gaia.command;

import android.annotation.SuppressLint;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;

import app.command.dao.CommandSpec;

import com.galtavel.commandmanager.GaiaCommandRxWorker;
import com.galtavel.commandmanager.GaiaCommandWorker;

import java.util.concurrent.TimeUnit;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

/**
 * Command加入队列 工具类
 */
public class WorkEnqueuer {

    /**
     * The no-argument Constraints constructor and its setters are library-restricted API, and the
     * SuppressLint annotation silences that lint error.
     */
    @SuppressLint("RestrictedApi")
    public void enqueueOneTime(final CommandManager manager, final CommandSpec commandSpec) {
        WorkRequest.Builder<OneTimeWorkRequest.Builder, OneTimeWorkRequest> requestBuilder = null;
        // For COROUTINE no request is built and the method returns without enqueueing.
        switch (commandSpec.commandType) {
            // RXCOMMAND runs on GaiaCommandRxWorker; every other type except COROUTINE falls to
            // default and runs on GaiaCommandWorker.
            case RXCOMMAND:
                requestBuilder = new OneTimeWorkRequest.Builder(GaiaCommandRxWorker.class);
                manager.getLogger().log("GaiaCommandManager", "CommandDispatcher 创建 rx command " + commandSpec.commandClassName);
                break;
            // Because this return comes before enqueueing, no result listener is attached either.
            case COROUTINE:
                // 协程类型不创建请求
                return;
            default:
                requestBuilder = new OneTimeWorkRequest.Builder(GaiaCommandWorker.class);
                manager.getLogger().log("GaiaCommandManager", "CommandDispatcher 创建 command " + commandSpec.commandClassName);
        }

        /**
         * 保存执行的条件数据
         */
        Constraints constraints = new Constraints();
        // Each constraint comes straight from the spec's constraintsStrategy; the two content
        // delays are in milliseconds.
        constraints.setRequiredNetworkType(commandSpec.constraintsStrategy.networkType);
        constraints.setRequiresCharging(commandSpec.constraintsStrategy.charging);
        constraints.setRequiresDeviceIdle(commandSpec.constraintsStrategy.deviceIdle);
        constraints.setRequiresBatteryNotLow(commandSpec.constraintsStrategy.batteryNotLow);
        constraints.setRequiresStorageNotLow(commandSpec.constraintsStrategy.storageNotLow);
        constraints.setTriggerContentUpdateDelay(commandSpec.constraintsStrategy.contentUpdateDelayMs);
        constraints.setTriggerMaxContentDelay(commandSpec.constraintsStrategy.contentMaxDelayMs);

        requestBuilder.setConstraints(constraints);
        Data.Builder dataBuilder = new Data.Builder();
        // The spec id is stored under the key CommandSpec.TABLE_NAME, so code reading the worker
        // input must use that same key.
        dataBuilder.putString(CommandSpec.TABLE_NAME, commandSpec.id);
        requestBuilder.setInputData(dataBuilder.build());
        // The request is enqueued with beginWith rather than as unique work, so dispatching the
        // same command twice creates two independent requests. The listener runs on the background
        // executor once the enqueue operation finishes and is handed the built request.
        final OneTimeWorkRequest workRequest = requestBuilder.build();
        /**
         * 监听 operation 的结果
         * */
        WorkManager.getInstance(manager.context).beginWith(workRequest).enqueue().getResult().addListener(new RepeatingWorkRunnable(this, manager, commandSpec, workRequest), manager.getTaskExecutor().getBackgroundExecutor());
    }

    /**
     * Unique periodic work named after the command class, with one run per interval.
     */
    @SuppressLint("RestrictedApi")
    public void enqueuePeriodic(final CommandManager manager, CommandSpec commandSpec) {
        WorkRequest.Builder<PeriodicWorkRequest.Builder, PeriodicWorkRequest> requestBuilder = null;
        switch (commandSpec.commandType) {
            case RXCOMMAND:
                // The interval comes from the timing strategy in milliseconds; WorkManager raises
                // any interval below its minimum periodic interval to that minimum.
                requestBuilder = new PeriodicWorkRequest.Builder(GaiaCommandRxWorker.class, commandSpec.timingStrategy.getIntervalMs(), TimeUnit.MILLISECONDS);
                manager.getLogger().log("GaiaCommandManager", "CommandDispatcher 创建 rx command " + commandSpec.commandClassName);
                break;
            case COROUTINE:
                // 协程类型不创建请求
                return;
            default:
                requestBuilder = new PeriodicWorkRequest.Builder(GaiaCommandWorker.class, commandSpec.timingStrategy.getIntervalMs(), TimeUnit.MILLISECONDS);
                manager.getLogger().log("GaiaCommandManager", "CommandDispatcher 创建 command " + commandSpec.commandClassName);
        }

        /**
         * 保存执行的条件数据
         */
        Constraints constraints = new Constraints();
        constraints.setRequiredNetworkType(commandSpec.constraintsStrategy.networkType);
        constraints.setRequiresCharging(commandSpec.constraintsStrategy.charging);
        constraints.setRequiresDeviceIdle(commandSpec.constraintsStrategy.deviceIdle);
        constraints.setRequiresBatteryNotLow(commandSpec.constraintsStrategy.batteryNotLow);
        constraints.setRequiresStorageNotLow(commandSpec.constraintsStrategy.storageNotLow);
        constraints.setTriggerContentUpdateDelay(commandSpec.constraintsStrategy.contentUpdateDelayMs);
        constraints.setTriggerMaxContentDelay(commandSpec.constraintsStrategy.contentMaxDelayMs);

        requestBuilder.setConstraints(constraints);
        Data.Builder dataBuilder = new Data.Builder();
        // Same input key as the one-time paths, holding the spec id.
        dataBuilder.putString(CommandSpec.TABLE_NAME, commandSpec.id);
        requestBuilder.setInputData(dataBuilder.build());

        PeriodicWorkRequest workRequest = requestBuilder.build();

        // KEEP is the default: an existing periodic work with this class name is left alone and
        // the new request is dropped. Only REPLACE switches the policy.
        ExistingPeriodicWorkPolicy policy = ExistingPeriodicWorkPolicy.KEEP;

        //定时任务 策略只有 REPLACE KEEP 两种，替换 替换之前任务，保持 保持之前任务
        switch (commandSpec.repetitionStrategy) {
            case KEEP:
                break;
            case REPLACE:
                policy = ExistingPeriodicWorkPolicy.REPLACE;
                break;
            // ADDEND falls through with the KEEP default.
            case ADDEND:
                break;
        }

        // Uniqueness is by commandClassName, so two specs of the same command class share one
        // periodic slot. The result listener gets this enqueuer, the manager, the spec and the
        // request.
        WorkManager.getInstance(manager.context).enqueueUniquePeriodicWork(commandSpec.commandClassName, policy, workRequest).getResult().addListener(new PeriodicWorkRunnable(this, manager, commandSpec, workRequest), manager.getTaskExecutor().getBackgroundExecutor());

    }

    /**
     * Unique one-time work keyed by the command class name; any pending or running work of that
     * name is cancelled and replaced.
     */
    @SuppressLint("RestrictedApi")
    public void enqueueUnique(final CommandManager manager, final CommandSpec commandSpec) {
        WorkRequest.Builder<OneTimeWorkRequest.Builder, OneTimeWorkRequest> requestBuilder = null;
        switch (commandSpec.commandType) {
            case RXCOMMAND:
                requestBuilder = new OneTimeWorkRequest.Builder(GaiaCommandRxWorker.class);
                manager.getLogger().log("GaiaCommandManager", "CommandDispatcher 创建 rx command " + commandSpec.commandClassName);
                break;
            case COROUTINE:
                // 协程类型不创建请求
                return;
            default:
                requestBuilder = new OneTimeWorkRequest.Builder(GaiaCommandWorker.class);
                manager.getLogger().log("GaiaCommandManager", "CommandDispatcher 创建 command " + commandSpec.commandClassName);
        }

        /**
         * 保存执行的条件数据
         */
        Constraints constraints = new Constraints();
        constraints.setRequiredNetworkType(commandSpec.constraintsStrategy.networkType);
        constraints.setRequiresCharging(commandSpec.constraintsStrategy.charging);
        constraints.setRequiresDeviceIdle(commandSpec.constraintsStrategy.deviceIdle);
        constraints.setRequiresBatteryNotLow(commandSpec.constraintsStrategy.batteryNotLow);
        constraints.setRequiresStorageNotLow(commandSpec.constraintsStrategy.storageNotLow);
        constraints.setTriggerContentUpdateDelay(commandSpec.constraintsStrategy.contentUpdateDelayMs);
        constraints.setTriggerMaxContentDelay(commandSpec.constraintsStrategy.contentMaxDelayMs);

        requestBuilder.setConstraints(constraints);
        Data.Builder dataBuilder = new Data.Builder();
        dataBuilder.putString(CommandSpec.TABLE_NAME, commandSpec.id);
        requestBuilder.setInputData(dataBuilder.build());

        // With ExistingWorkPolicy.REPLACE, enqueuing a second spec of the same class cancels the
        // first spec's unfinished work; a UniqueWorkRunnable is attached to the operation's
        // result.
        final OneTimeWorkRequest workRequest = requestBuilder.build();
        //构建一个唯一任务，以指令名作为唯一任务名，替换之前的任务

        /**
         * 监听 operation 的结果
         * */
        WorkManager.getInstance(manager.context).beginUniqueWork(commandSpec.commandClassName, ExistingWorkPolicy.REPLACE, workRequest).enqueue().getResult().addListener(new UniqueWorkRunnable(this, manager, commandSpec, workRequest), manager.getTaskExecutor().getBackgroundExecutor());
    }

}
