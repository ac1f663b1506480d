package gaia.command;

import android.annotation.SuppressLint;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;

import app.command.dao.CommandSpec;

import com.galtavel.commandmanager.GaiaCommandRxWorker;
import com.galtavel.commandmanager.GaiaCommandWorker;

import java.util.concurrent.TimeUnit;

import d.L.b_2;
import d.L.d_2;
import d.L.l_2;
import d.L.o_2;
import d.L.s_2;
import d.L.u;

/**
 * Command加入队列 工具类
 */
public class WorkEnqueuer {

    /**
     * Enqueues a non-unique one-time request; several can exist for the same command.
     */
    @SuppressLint("RestrictedApi")
    public void enqueueOneTime(final CommandManager manager, final CommandSpec commandSpec) {
        u.a_2<l_2.a_2, l_2> requestBuilder = null;
        // For COROUTINE the builder stays null, so the request building below throws a
        // NullPointerException.
        switch (commandSpec.commandType) {
            case RXCOMMAND:
                requestBuilder = new l_2.a_2(GaiaCommandRxWorker.class);
                manager.getLogger().log("GaiaCommandManager", "CommandDispatcher 创建 rx command " + commandSpec.commandClassName);
                break;
            case COROUTINE:
                // 协程类型不创建请求
                break;
            default:
                requestBuilder = new l_2.a_2(GaiaCommandWorker.class);
                manager.getLogger().log("GaiaCommandManager", "CommandDispatcher 创建 command " + commandSpec.commandClassName);
        }

        /**
         * 保存执行的条件数据
         */
        b_2 constraints = new b_2();
        // The overloaded a and b setters are told apart by argument type, so keep each field
        // paired with its current call.
        constraints.a(commandSpec.constraintsStrategy.requiredNetworkType);
        constraints.b(commandSpec.constraintsStrategy.requiresCharging);
        constraints.c(commandSpec.constraintsStrategy.requiresDeviceIdle);
        constraints.a(commandSpec.constraintsStrategy.requiresBatteryNotLow);
        constraints.d(commandSpec.constraintsStrategy.requiresStorageNotLow);
        constraints.a(commandSpec.constraintsStrategy.triggerContentUpdateDelay);
        constraints.b(commandSpec.constraintsStrategy.triggerMaxContentDelay);

        requestBuilder.a(constraints);
        d_2.a_2 dataBuilder = new d_2.a_2();
        // Only the spec id travels with the work, under the table name key; the worker must look
        // the spec up again.
        dataBuilder.a(CommandSpec.TABLE_NAME, commandSpec.id);
        requestBuilder.a(dataBuilder.a());
        final l_2 workRequest = requestBuilder.a();
        /**
         * 监听 operation 的结果
         * */
        s_2.b().a(workRequest).a().getResult().a(new RepeatingWorkRunnable(this, manager, commandSpec, workRequest), manager.getTaskExecutor().getBackgroundExecutor());
    }

    /**
     * Enqueues unique periodic work named after the command class, with the interval in
     * milliseconds.
     */
    @SuppressLint("RestrictedApi")
    public void enqueuePeriodic(final CommandManager manager, CommandSpec commandSpec) {
        u.a_2<o_2.a_2, o_2> requestBuilder = null;
        switch (commandSpec.commandType) {
            case RXCOMMAND:
                requestBuilder = new o_2.a_2(GaiaCommandRxWorker.class, commandSpec.timingStrategy.getIntervalMillis(), TimeUnit.MILLISECONDS);
                manager.getLogger().log("GaiaCommandManager", "CommandDispatcher 创建 rx command " + commandSpec.commandClassName);
                break;
            case COROUTINE:
                // 协程类型不创建请求
                break;
            default:
                requestBuilder = new o_2.a_2(GaiaCommandWorker.class, commandSpec.timingStrategy.getIntervalMillis(), TimeUnit.MILLISECONDS);
                manager.getLogger().log("GaiaCommandManager", "CommandDispatcher 创建 command " + commandSpec.commandClassName);
        }

        /**
         * 保存执行的条件数据
         */
        b_2 constraints = new b_2();
        constraints.a(commandSpec.constraintsStrategy.requiredNetworkType);
        constraints.b(commandSpec.constraintsStrategy.requiresCharging);
        constraints.c(commandSpec.constraintsStrategy.requiresDeviceIdle);
        constraints.a(commandSpec.constraintsStrategy.requiresBatteryNotLow);
        constraints.d(commandSpec.constraintsStrategy.requiresStorageNotLow);
        constraints.a(commandSpec.constraintsStrategy.triggerContentUpdateDelay);
        constraints.b(commandSpec.constraintsStrategy.triggerMaxContentDelay);

        requestBuilder.a(constraints);
        d_2.a_2 dataBuilder = new d_2.a_2();
        dataBuilder.a(CommandSpec.TABLE_NAME, commandSpec.id);
        requestBuilder.a(dataBuilder.a());

        o_2 workRequest = requestBuilder.a();

        // KEEP is the default, so KEEP and ADDEND both keep the existing schedule; only REPLACE
        // swaps it.
        ExistingPeriodicWorkPolicy policy = ExistingPeriodicWorkPolicy.KEEP;

        //定时任务 策略只有 REPLACE KEEP 两种，替换 替换之前任务，保持 保持之前任务
        switch (commandSpec.repetitionStrategy) {
            case KEEP:
                break;
            case REPLACE:
                policy = ExistingPeriodicWorkPolicy.REPLACE;
                break;
            case ADDEND:
                break;
        }

        // The result listener runs on the single background executor, not the main thread.
        s_2.b().a(commandSpec.commandClassName, policy, workRequest).getResult().a(new PeriodicWorkRunnable(this, manager, commandSpec, workRequest), manager.getTaskExecutor().getBackgroundExecutor());

    }

    /**
     * Enqueues unique one-time work that always replaces the pending work of the same class name.
     */
    @SuppressLint("RestrictedApi")
    public void enqueueUnique(final CommandManager manager, final CommandSpec commandSpec) {
        u.a_2<l_2.a_2, l_2> requestBuilder = null;
        switch (commandSpec.commandType) {
            case RXCOMMAND:
                requestBuilder = new l_2.a_2(GaiaCommandRxWorker.class);
                manager.getLogger().log("GaiaCommandManager", "CommandDispatcher 创建 rx command " + commandSpec.commandClassName);
                break;
            case COROUTINE:
                // 协程类型不创建请求
                break;
            default:
                requestBuilder = new l_2.a_2(GaiaCommandWorker.class);
                manager.getLogger().log("GaiaCommandManager", "CommandDispatcher 创建 command " + commandSpec.commandClassName);
        }

        /**
         * 保存执行的条件数据
         */
        b_2 constraints = new b_2();
        constraints.a(commandSpec.constraintsStrategy.requiredNetworkType);
        constraints.b(commandSpec.constraintsStrategy.requiresCharging);
        constraints.c(commandSpec.constraintsStrategy.requiresDeviceIdle);
        constraints.a(commandSpec.constraintsStrategy.requiresBatteryNotLow);
        constraints.d(commandSpec.constraintsStrategy.requiresStorageNotLow);
        constraints.a(commandSpec.constraintsStrategy.triggerContentUpdateDelay);
        constraints.b(commandSpec.constraintsStrategy.triggerMaxContentDelay);

        requestBuilder.a(constraints);
        d_2.a_2 dataBuilder = new d_2.a_2();
        dataBuilder.a(CommandSpec.TABLE_NAME, commandSpec.id);
        requestBuilder.a(dataBuilder.a());

        final l_2 workRequest = requestBuilder.a();
        //构建一个唯一任务，以指令名作为唯一任务名，替换之前的任务

        /**
         * 监听 operation 的结果
         * */
        s_2.b().a(commandSpec.commandClassName, ExistingWorkPolicy.REPLACE, workRequest).a().getResult().a(new UniqueWorkRunnable(this, manager, commandSpec, workRequest), manager.getTaskExecutor().getBackgroundExecutor());
    }

}
