/*
 * Maps the check's Boolean to a command result. True, meaning a new resource version was handled,
 * gives Command.newRxBuilder(); false gives Command.builder().
 */
package gift.command

import gaia.command.Command
import gaia.command.CommandResult
import io.reactivex.functions.Function

class CheckResultMapper: Function<Boolean, CommandResult> {

    override fun apply(it: Boolean): CommandResult {
        return if(it){
            Command.newRxBuilder()
        } else {
            Command.builder()
        }
    }

    companion object {
        val instance = CheckResultMapper()
    }
}
