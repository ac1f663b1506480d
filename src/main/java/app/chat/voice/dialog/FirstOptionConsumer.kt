/*
 * Sends command 1 to the CommandManager's listener, if any, then dismisses it.
 */
package app.chat.voice.dialog

import io.reactivex.rxjava3.functions.Consumer

class FirstOptionConsumer(private val owner: CommandManager) : Consumer<Unit> {
    override fun accept(t: Unit) {
        owner.listener?.onCommand(1)
        owner.dismiss()
    }

}
