/*
 * Holds four command settings: request constraints, execution strategy, priority and repetition
 * strategy. Each comes from an abstract hook that a subclass implements. The public fields stay
 * null until initialize() runs.
 */
package gaia.command;

import com.galtavel.commandmanager.config.GaiaPriorityStrategy;
import com.galtavel.commandmanager.config.GaiaRepetitionStrategy;
import g.k.a.config.Constraints;
import g.k.a.config.ExecutionStrategy;

/**
 * 提供指令管理的相关配置
 * <p>
 * 包括：请求配置，指令执行策略，重复指令策略，响应或结果配置
 */

public abstract class CommandConfig {

    /**
     * Built without calling initialize(), so its four fields are null until initialize() is called
     * on it.
     */
    public static final CommandConfig defaultInstance = new DefaultCommandConfig();

    public Constraints requestConfig;

    public ExecutionStrategy responseConfig;

    public GaiaPriorityStrategy priority;

    public GaiaRepetitionStrategy repetition;


    /**
     * A fresh builder is passed on every call, so calling this again replaces all four fields with
     * new objects.
     */
    public void initialize() {
        requestConfig = createRequestConfig(new Constraints.ConstraintsBuilder());

        repetition = defaultRepetition();

        responseConfig = createResponseConfig(new ExecutionStrategy.ExecutionStrategyBuilder());

        priority = defaultPriority();
    }

    public abstract GaiaRepetitionStrategy defaultRepetition();

    public abstract ExecutionStrategy createResponseConfig(ExecutionStrategy.ExecutionStrategyBuilder builder);

    public abstract GaiaPriorityStrategy defaultPriority();

    public abstract Constraints createRequestConfig(Constraints.ConstraintsBuilder builder);
}
