/*
 * Defines the base type for commands that run on a worker thread against a typed input, and the
 * Builder that turns a command class into a CommandRequest. A Builder starts with a random UUID as
 * the spec id and the class name as a tag. setInput, setConfig and setTime fill in the spec, while
 * the other config setters edit the CommandConfig given to setConfig, so that call must come
 * first. build() picks a CommandConfig, runs its initialize(), copies its strategies and the built
 * timing strategy into the CommandSpec, and wraps spec and tags in a CommandRequest. The static
 * helpers create the CommandResult values for execute to return.
 */
package gaia.command;

import android.content.Context;

import app.command.dao.CommandSpec;
import com.galtavel.commandmanager.CommandType;
import com.galtavel.commandmanager.config.GaiaPriorityStrategy;
import com.galtavel.commandmanager.config.GaiaRepetitionStrategy;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import g.k.a.config.Constraints;
import g.k.a.config.ExecutionStrategy;
import g.k.a.config.TimingStrategy;
import gaia.command.CommandBinding;
import gaia.command.CommandOutput;
import gaia.command.KeyDismissListener;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * 指令
 *
 * @param <I> 指令的输入类型
 */
public abstract class Command<I extends CommandOutput> {

    /**
     * Returns a Failure result that carries o.
     */
    @NonNull
    public static <O extends CommandOutput> CommandResult.Failure builderFor(O o) {
        return new CommandResult.Failure<>(o);
    }

    /**
     * Returns a new Retry result with no output attached.
     */
    @NonNull
    public static CommandResult.Retry newBuilder() {
        return new CommandResult.Retry();
    }

    /**
     * Returns a Success result with no output attached.
     */
    @NonNull
    public static CommandResult newRxBuilder() {
        return new CommandResult.Success<>();
    }

    @NonNull
    private Class<? extends CommandOutput> resolveTypeArgument() {
        Type genericSuperclass = this.getClass().getGenericSuperclass();
        if (genericSuperclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        ParameterizedType parameterizedType = (ParameterizedType) genericSuperclass;
        // The cast assumes the first type argument is a concrete class; a type variable as the
        // argument would fail with ClassCastException.
        Class<? extends CommandOutput> type = (Class) parameterizedType.getActualTypeArguments()[0];
        return type;
    }

    /**
     * Resolved by reflection on each call; nothing is cached.
     */
    @NonNull
    public Class<? extends CommandOutput> getCommandClass() {
        return resolveTypeArgument();
    }

    public static final class Builder {
        /**
         * When true, build() skips the annotation lookup and the KeyDismissListener tags, and
         * applies strategies only from an explicitly set config.
         */
        public boolean useAutoConfig;
        public Set<String> tags;
        public CommandSpec info;
        public CommandConfig config;
        public Class<? extends Command> commandClass;
        /**
         * Collects the interval from setTime; it reaches the spec only when build() applies a
         * config.
         */
        public TimingStrategy.TimingStrategyBuilder timeRange;

        public Builder(Class<? extends Command> commandClass) {
            tags = new HashSet<>();
            timeRange = new TimingStrategy.TimingStrategyBuilder();
            // This random id also becomes the CommandRequest name, so every builder yields a
            // distinct name.
            UUID uuid = UUID.randomUUID();
            info = new CommandSpec(uuid.toString(), commandClass.getName());

            this.commandClass = commandClass;
            // The class name is always a tag, so commands can be matched by class through their
            // tags.
            tags.add(commandClass.getName());
        }

        @NonNull
        public <I extends CommandOutput> Builder setInput(@NonNull I input) {
            // The runtime class name of the input is stored both on the input and on the spec.
            info.input = input;
            info.input.setInputAndOutPutClass(input.getClass().getName());
            info.inputClassName = input.getClass().getName();
            return this;
        }

        /**
         * Replaces the config's responseConfig with an ExecutionStrategy whose only setting is the
         * enabled flag. It throws NullPointerException if setConfig has not been called first.
         */
        @NonNull
        public Builder setRetry(boolean enabled) {
            if (config == null) {
                throw new NullPointerException("config 为空 请先设置config");
            }
            ExecutionStrategy executionStrategy = new ExecutionStrategy.ExecutionStrategyBuilder()
                    .setEnabled(enabled).build();
            config.responseConfig = executionStrategy;
            return this;
        }

        @NonNull
        public <I extends CommandConfig> Builder setConfig(@NonNull I config) {
            // Only the reference is kept, so later setters change the very object the caller
            // passed in.
            this.config = config;
            return this;
        }

        @NonNull
        public Builder setPriority(@NonNull GaiaPriorityStrategy priority) {
            if (config == null) {
                throw new NullPointerException("config 为空 请先设置config");
            }
            config.priority = priority;
            return this;
        }

        @NonNull
        public Builder setRepetition(@NonNull GaiaRepetitionStrategy repetition) {
            if (config == null) {
                throw new NullPointerException("config 为空 请先设置config");
            }
            this.config.repetition = repetition;
            return this;
        }

        @NonNull
        public Builder setStrategy(@NonNull Constraints.ConstraintsBuilder builder) {
            if (config == null) {
                throw new NullPointerException("config 为空 请先设置config");
            }
            // The constraints are built here, so changes made to the builder argument afterwards
            // have no effect.
            this.config.requestConfig = builder.build();
            return this;
        }

        /**
         * Both enqueue paths in CommandManager force this to true.
         */
        public Builder setAutoConfig(boolean useAutoConfig) {
            this.useAutoConfig = useAutoConfig;
            return this;
        }

        public Builder addTag(String tag) {
            // Null and empty tags are ignored, and duplicates collapse in the set.
            if (tag != null && tag.length() >= 1) {
                tags.add(tag);
            }
            return this;
        }

        public Builder addTags(List<String> tags) {
            // Unlike addTag this does no filtering, and a null list throws NullPointerException.
            this.tags.addAll(tags);
            return this;
        }

        public Builder setTime(long time) {
            timeRange.setIntervalMs(time);
            return this;
        }


        public CommandRequest build() {
            if (!useAutoConfig) {
                if (config == null) {
                    CommandBinding commandBinding = commandClass.getAnnotation(CommandBinding.class);
                    if (commandBinding != null) {
                        try {
                            Class<? extends CommandConfig> configClass = commandBinding.value();
                            CommandConfig config;
                            // Naming CommandConfig itself in the annotation means the shared
                            // defaultInstance, so all such commands read one object.
                            if (configClass == CommandConfig.class) {
                                config = CommandConfig.defaultInstance;
                            } else {
                                // newInstance needs an accessible no-argument constructor; an
                                // access or instantiation failure becomes a RuntimeException
                                // naming the command class.
                                config = configClass.newInstance();
                            }
                            config.initialize();
                            info.priorityStrategy = config.priority;
                            info.timingStrategy = this.timeRange.build();
                            info.repetitionStrategy = config.repetition;
                            info.executionStrategy = config.responseConfig;
                            info.constraintsStrategy = config.requestConfig;
                        } catch (IllegalAccessException e) {
                            throw new RuntimeException("指令->" + commandClass.getName() + " 初始化异常");
                        } catch (InstantiationException e) {
                            throw new RuntimeException("指令->" + commandClass.getName() + " 初始化异常");
                        }

                    } else {
                        CommandConfig.defaultInstance.initialize();
                        info.priorityStrategy = CommandConfig.defaultInstance.priority;
                        info.timingStrategy = this.timeRange.build();
                        info.repetitionStrategy = CommandConfig.defaultInstance.repetition;
                        info.executionStrategy = CommandConfig.defaultInstance.responseConfig;
                        info.constraintsStrategy = CommandConfig.defaultInstance.requestConfig;
                    }
                } else {
                    this.config.initialize();
                    info.priorityStrategy = this.config.priority;
                    info.timingStrategy = this.timeRange.build();
                    info.repetitionStrategy = this.config.repetition;
                    info.executionStrategy = this.config.responseConfig;
                    info.constraintsStrategy = this.config.requestConfig;
                }

                // 注解中声明的标签一并加入
                KeyDismissListener keyDismissListener = commandClass.getAnnotation(KeyDismissListener.class);
                // These tags are added only when useAutoConfig is false.
                if (keyDismissListener != null) {
                    this.tags.addAll(Arrays.asList(keyDismissListener.value()));
                }
            } else if (config != null) {
                this.config.initialize();
                info.priorityStrategy = this.config.priority;
                info.timingStrategy = this.timeRange.build();
                info.repetitionStrategy = this.config.repetition;
                info.executionStrategy = this.config.responseConfig;
                info.constraintsStrategy = this.config.requestConfig;
            }
            // Any subclass of ContextCommand, direct or not, is marked RXCOMMAND; other commands
            // keep whatever commandType the spec already holds.
            if (ContextCommand.class.isAssignableFrom(commandClass)) {
                info.commandType = CommandType.RXCOMMAND;
            }
            // The request holds the same spec and tag set, so later changes through this builder
            // still show in it.
            return new CommandRequest(this);
        }
    }

    public static final Builder builderOf(Class<? extends Command> gaiaCommandClass) {
        // Each call returns a new Builder with a fresh id.
        return new Builder(gaiaCommandClass);
    }

    /**
     * 命令的具体实现
     *
     * @param context 上下文
     * @param input   指令的输入
     * @return 执行后的结果
     */
    @NonNull
    @WorkerThread
    public abstract CommandResult execute(@NonNull Context context, @NonNull I input);

    @NonNull
    public static CommandResult.Failure builder() {
        // Returns a Failure result with no output.
        return new CommandResult.Failure<>();
    }

    @NonNull
    public static <O extends CommandOutput> CommandResult rxBuilderFor(O o) {
        // Returns a Success result that carries o.
        return new CommandResult.Success<>(o);
    }
}
