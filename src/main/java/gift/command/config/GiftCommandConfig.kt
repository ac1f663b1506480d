/*
 * Command settings for the commands bound to this config, such as GiftResCheckCommand: repetition
 * is REPLACE and priority is EXTREMELY_HIGH.
 */
package gift.command.config

import com.galtavel.commandmanager.config.GaiaPriorityStrategy
import com.galtavel.commandmanager.config.GaiaRepetitionStrategy
import gaia.command.CommandConfig
import g.k.a.config.Constraints
import g.k.a.config.ExecutionStrategy

class GiftCommandConfig : CommandConfig() {
    override fun defaultRepetition(): GaiaRepetitionStrategy {
        return GaiaRepetitionStrategy.REPLACE
    }

    /**
     * Both builders are built unchanged, so the request and response settings keep whatever
     * defaults the builders hold.
     */
    override fun createResponseConfig(builder: ExecutionStrategy.ExecutionStrategyBuilder): ExecutionStrategy {
        return builder.build()
    }

    override fun createRequestConfig(builder: Constraints.ConstraintsBuilder): Constraints {
        return builder.build()
    }

    override fun defaultPriority(): GaiaPriorityStrategy {
        return GaiaPriorityStrategy.EXTREMELY_HIGH
    }
}
