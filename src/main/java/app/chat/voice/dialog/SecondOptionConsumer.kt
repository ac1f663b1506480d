/*
 * Sends command 2 to the CommandManager's listener, if any, then dismisses it.
 */
package app.chat.voice.dialog

import io.reactivex.rxjava3.functions.Consumer

class SecondOptionConsumer(private val owner: CommandManager) : Consumer<Unit> {
    override fun accept(t: Unit) {
        owner.listener?.onCommand(2)
        owner.dismiss()
    }

}
