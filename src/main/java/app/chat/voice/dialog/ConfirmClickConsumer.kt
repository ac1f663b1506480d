/*
 * Confirm-button click handler that tells the dialog's callback, if any, then dismisses the
 * dialog.
 */
package app.chat.voice.dialog

import io.reactivex.rxjava3.functions.Consumer

class ConfirmClickConsumer(private val owner: BaseTipDialog) : Consumer<Unit> {
    override fun accept(t: Unit) {
        owner.callback?.confirm()
        owner.dismiss()
    }

}
