/*
 * Process-wide coordinator that init creates once and getInstance returns. Its constructor wires,
 * in order, the database, executors, inserter, work enqueuer, priority queue, a dispatcher that is
 * started at once, and the output components. It then loads optional auto commands by reflection:
 * it enqueues them if found and schedules cleanup if not. The beginWith methods wrap builders in
 * GaiaCommand continuations. Lookups by tag, id, name or all hand a CancelTask to the background
 * executor and return its result source at once.
 */
package gaia.command;

import android.content.Context;

import com.galtavel.commandmanager.CommandDatabase;
import com.galtavel.commandmanager.R;

import app.command.dao.CommandSpec;
import androidx.annotation.NonNull;
import g.k.a.log.Logger;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.PriorityBlockingQueue;

public class CommandManager {

    public static final String TAG = "GaiaCommandManager";
    /**
     * Guards instance and fallbackInstance inside init and getInstance.
     */
    public static final Object LOCK = new Object();
    public static CommandManager instance = null;
    /**
     * Holds the manager init creates; after a successful init, instance points to this same
     * object.
     */
    public static CommandManager fallbackInstance;
    public ExecutorProvider taskExecutor;
    public CommandDatabase database;
    public Context context;
    public WorkEnqueuer workerFactory;
    public CommandInserter commandHandler;
    /**
     * Created during field initialization, so the constructor's log calls go through LogPrinter;
     * logEnabled is set before the first of them.
     */
    public Logger logger = new LogPrinter(this);
    public CommandComponents outManager;
    public PriorityBlockingQueue<CommandSpec> queue;
    public CommandDispatcher dispatcher;
    public boolean logEnabled;

    public CommandDatabase getDatabase() {
        return database;
    }

    public WorkEnqueuer getWorkerFactory() {
        return workerFactory;
    }

    public CommandInserter getCommandHandler() {
        return commandHandler;
    }

    /** Told when an Rx command's work completes; the queue is reloaded for its dependents. */
    public CommandInserter getCompletionListener() {
        // The same CommandInserter object that getCommandHandler returns.
        return commandHandler;
    }

    public Logger getLogger() {
        return logger;
    }

    public CommandComponents getOutManager() {
        return outManager;
    }

    public PriorityBlockingQueue<CommandSpec> getQueue() {
        return queue;
    }

    public ExecutorProvider getTaskExecutor() {
        return taskExecutor;
    }

    public CommandObserverBase getPrimaryOut() {
        // These three getters delegate to outManager, which the constructor assigns only after the
        // dispatcher has started.
        return outManager.getHelper();
    }

    public CommandQueryHelper getSecondaryOut() {
        return outManager.getDispatcher();
    }

    public CommandWorkQuery getTertiaryOut() {
        return outManager.getQuery();
    }

    /**
     * The first call creates the manager and sets both static fields, so any later call finds both
     * non-null and throws IllegalStateException. If fallbackInstance was set beforehand and
     * instance was not, that object is adopted instead of a new one.
     */
    public static void init(@NonNull Context context) {
        synchronized (LOCK) {
            if (instance != null && fallbackInstance != null) {
                throw new IllegalStateException("GaiaCommandManager initialized error");
            }
            if (instance == null) {
                context = context.getApplicationContext();
                if (fallbackInstance == null) {
                    fallbackInstance = new CommandManager(context);
                }
                instance = fallbackInstance;

            }
        }
    }

    /**
     * Static accessor that LogPrinter uses to read the flag.
     */
    public static boolean isLogEnabled(CommandManager manager) {
        return manager.logEnabled;
    }

    /**
     * Returns null when init has not run and fallbackInstance was never set.
     */
    public static CommandManager getInstance() {
        synchronized (LOCK) {
            if (instance != null) {
                return instance;
            }
            return fallbackInstance;
        }
    }

    public CommandManager(@NonNull Context context) {
        this.context = context.getApplicationContext();
        // Read before the first log call, so logging follows the command_log resource from the
        // start.
        this.logEnabled = this.context.getResources().getBoolean(R.bool.command_log);
        logger.log("GaiaCommandManager", "GaiaCommandManager 开始初始化");
        // The command_db_test resource decides whether the database is created in memory.
        boolean inMemoryDB = this.context.getResources().getBoolean(R.bool.command_db_test);
        database = CommandDatabase.create(this.context, inMemoryDB);
        logger.log("GaiaCommandManager", "GaiaCommandManager  CommandDatabase 初始化完成");
        taskExecutor = new CommandExecutors();
        logger.log("GaiaCommandManager", "GaiaCommandManager  TaskExecutor 初始化完成");
        commandHandler = new CommandInserter(this);
        logger.log("GaiaCommandManager", "GaiaCommandManager  HandleCommand 初始化完成");
        workerFactory = new WorkEnqueuer();
        logger.log("GaiaCommandManager", "GaiaCommandManager  WorkerCreateFactory 初始化完成");
        queue = new PriorityBlockingQueue<>();
        logger.log("GaiaCommandManager", "GaiaCommandManager  BlockingQueue 初始化完成");
        dispatcher = new CommandDispatcher(this);
        // Started before outManager exists and before any auto command is enqueued.
        dispatcher.start();
        logger.log("GaiaCommandManager", "GaiaCommandManager  CommandDispatcher 初始化完成");
        outManager = new CommandComponents(this);
        logger.log("GaiaCommandManager", "GaiaCommandManager  OutManager 初始化完成");
        // 通过反射加载可选的自动指令实现类
        CommandGroupSource commandGroupSource = null;
        try {
            logger.log("GaiaCommandManager", "GaiaCommandManager AutoCommand 自动指令开始");
            // The class is looked up by a fixed name. Any failure, including a missing class or a
            // cast error, is only logged and leaves commandGroupSource null.
            Constructor<?> constructor = Class.forName("com.galtavel.commandmanager.AutoCommandsImpl").getConstructor();
            commandGroupSource = (CommandGroupSource) constructor.newInstance();
        } catch (Exception e) {
            logger.log("GaiaCommandManager", "GaiaCommandManager  auto commands exception " + e);
        } finally {
            logger.log("GaiaCommandManager", "GaiaCommandManager AutoCommand 自动指令结束");
        }
        // With no auto commands, cleanup is scheduled instead. Otherwise single commands are
        // enqueued before chains, and no cleanup is scheduled here.
        if (commandGroupSource == null) {
            commandHandler.scheduleCleanup();
        } else {
            enqueueCommands(commandGroupSource.getCommands());
            enqueueChains(commandGroupSource.getCommandGroups());
        }
        logger.log("GaiaCommandManager", "GaiaCommandManager 初始化结束");
    }

    @NonNull
    public WorkStateSource createByName(@NonNull String tag) {
        // Although the method is named by name, the task is built with createByTag.
        CancelTask runnable = CancelTask.createByTag(tag, this);
        // The task runs in the background, and its result source is returned right away, before
        // the task has necessarily run.
        taskExecutor.executeBackground(runnable);
        return runnable.getResult();
    }


    /**
     * Each inner list becomes one chain. For [A, B, C] this runs
     * beginWithBuilder(A).then(B).then(C).result(), and every builder is forced to auto-config. An
     * empty inner list leaves continuation null, so result() throws NullPointerException.
     */
    public void enqueueChains(@NonNull List<ArrayList<Command.Builder>> chains) {
        logger.log("GaiaCommandManager", "enqueueCommandChainBuilder  List<ArrayList<GaiaCommand.Builder>> " + chains);
        for (ArrayList<Command.Builder> list : chains) {
            CommandContinuation continuation = null;
            int size = list.size();
            for (int i = 0; i < size; i++) {
                if (i == 0) {
                    continuation = beginWithBuilder(list.get(i).setAutoConfig(true));
                } else {
                    continuation = continuation.then(list.get(i).setAutoConfig(true));
                }
            }
            continuation.result();
        }
    }

    @NonNull
    public CommandContinuation beginWith(@NonNull Class<? extends Command> command) {
        logger.log("GaiaCommandManager", "beginWith command " + command);
        return beginWithBuilders(
                command.getSimpleName(),
                Collections.singletonList(Command.builderOf(command)));
    }

    @NonNull
    public CommandContinuation beginWithName(String name,
                                             @NonNull Class<? extends Command> command) {
        logger.log("GaiaCommandManager", "beginWith name " + name + " GaiaCommand " + command);
        return beginWithBuilders(
                name,
                Collections.singletonList(Command.builderOf(command)));
    }

    @NonNull
    public CommandContinuation beginWithBuilder(@NonNull Command.Builder builder) {
        // The chain is started with a null name.
        return beginWithBuilders(null, Collections.singletonList(builder));
    }

    @NonNull
    public CommandContinuation beginWithNameAndBuilder(String name, @NonNull Command.Builder builder) {
        return beginWithBuilders(name,
                Collections.singletonList(builder));
    }

    @NonNull
    public CommandContinuation beginWithBuilders(String name, @NonNull List<Command.Builder> builders) {
        logger.log("GaiaCommandManager", "beginWith name " + name + " List<Builder> " + builders);
        // Only constructs the continuation; callers in this class call result() on it themselves.
        return new GaiaCommand(this, name, builders);
    }

    @NonNull
    public WorkStateSource beginWithTime(@NonNull Class<? extends Command> command, long time) {
        logger.log("GaiaCommandManager", "beginWithTime GaiaCommand " + command + " time " + time);
        return beginWithNameAndTime(
                null,
                Command.builderOf(command),
                time);
    }

    @NonNull
    public WorkStateSource beginWithBuilderTime(@NonNull Command.Builder builder, long time) {
        return beginWithNameAndTime(null, builder, time);
    }

    @NonNull
    public WorkStateSource beginWithNameAndTime(String name, @NonNull Command.Builder builder, long time) {
        logger.log("GaiaCommandManager", "beginWithTime name " + name + " GaiaCommand.builder " + builder + " time" + time);
        // Changes the caller's builder, then submits it at once as a one-step chain.
        builder.setTime(time);
        return new GaiaCommand(this, name,
                Collections.singletonList(builder)).result();
    }

    public void setLogger(Logger logger) {
        // Only later log calls use the new logger; the constructor's messages have already gone
        // through LogPrinter.
        this.logger = logger;
    }

    @NonNull
    public WorkStateSource commandById(@NonNull UUID id) {
        // Same background pattern as createByName, matched by UUID.
        CancelTask runnable = CancelTask.createByUuid(id, this);
        taskExecutor.executeBackground(runnable);
        return runnable.getResult();
    }

    @NonNull
    public WorkStateSource commandByName(@NonNull String name) {
        CancelTask runnable = CancelTask.createByName(name, this);
        taskExecutor.executeBackground(runnable);
        return runnable.getResult();
    }

    @NonNull
    public WorkStateSource defaultCommand() {
        // Uses CancelTask.createAll; it takes no filter.
        CancelTask runnable = CancelTask.createAll(this);
        taskExecutor.executeBackground(runnable);
        return runnable.getResult();
    }

    public void enqueueCommands(@NonNull List<Command.Builder> builders) {
        logger.log("GaiaCommandManager", "enqueueCommand List<GaiaCommand.Builder> " + builders);
        // Each builder is set to auto-config, which changes the caller's object, and is submitted
        // as its own one-step chain.
        for (Command.Builder builder : builders) {
            beginWithBuilder(builder.setAutoConfig(true)).result();
        }
    }
}
