/*
 * Interval callback that ignores the tick count. It starts a GiftResCheckCommand under the same
 * name the scheduler uses for its first check.
 */
package gift.command

import gaia.command.Command
import gaia.command.CommandManager
import io.reactivex.functions.Consumer

class CheckTimerAction : Consumer<Long> {
    override fun accept(ticks: Long) {
        with(CommandManager.getInstance()){
            beginWithNameAndBuilder("GiftResCheckCommand",
                    Command.builderOf(GiftResCheckCommand::class.java)).result()
        }

    }

    companion object {
        val instance = CheckTimerAction()
    }
}
