/*
 * Default settings: both builders are built unchanged, priority is ORDINARY, and repetition is
 * REPLACE. In insertIntoDatabase, REPLACE falls into the branch that cancels and deletes existing
 * commands with the same unique name before inserting.
 */
package gaia.command;

import com.galtavel.commandmanager.config.GaiaPriorityStrategy;
import com.galtavel.commandmanager.config.GaiaRepetitionStrategy;
import g.k.a.config.Constraints;
import g.k.a.config.ExecutionStrategy;

/**
 * {@link CommandConfig} 的默认实现
 */
public final class DefaultCommandConfig extends CommandConfig {

    @Override
    public Constraints createRequestConfig(Constraints.ConstraintsBuilder builder) {
        return builder.build();
    }

    @Override
    public GaiaPriorityStrategy defaultPriority() {
        return GaiaPriorityStrategy.ORDINARY;
    }

    @Override
    public GaiaRepetitionStrategy defaultRepetition() {
        return GaiaRepetitionStrategy.REPLACE;
    }

    @Override
    public ExecutionStrategy createResponseConfig(ExecutionStrategy.ExecutionStrategyBuilder builder) {
        return builder.build();
    }
}
