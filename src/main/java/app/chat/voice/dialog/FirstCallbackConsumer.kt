/*
 * Forwards a click to the ShareDialog listener's shareToSession without dismissing the dialog
 * itself.
 */
package app.chat.voice.dialog

import io.reactivex.rxjava3.functions.Consumer

class FirstCallbackConsumer(private val owner: ShareDialog) : Consumer<Unit> {
    override fun accept(t: Unit) {
        owner.listener?.shareToSession()
    }
}
