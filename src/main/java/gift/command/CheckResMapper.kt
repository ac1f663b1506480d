/*
 * Runs the repository's resource check for the check command. The incoming command output is
 * ignored, and any check error becomes false through CheckErrorHandler.
 */
package gift.command

import app.action.model.CommonAction
import gaia.command.CommandOutput
import io.reactivex.Single
import io.reactivex.functions.Function

class CheckResMapper(val command: GiftResCheckCommand): Function<CommandOutput, Single<Boolean>>{
    override fun apply(it: CommandOutput): Single<Boolean> {
        return command.userRepository.checkRes(CommonAction.LoadResAction).onErrorReturn (CheckErrorHandler.instance)
    }

}
