package app.chat.voice.dialog

import io.reactivex.rxjava3.functions.Consumer as g_2
import kotlin.Unit as sa

/**
 * Sends command 2 to the listener if present, then dismisses the dialog either way.
 */
class SecondOptionConsumer(private val owner: CommandManager) : g_2<sa> {
    override fun accept(t: sa) {
        owner.listener?.onCommand(2)
        owner.dismiss()
    }

}
