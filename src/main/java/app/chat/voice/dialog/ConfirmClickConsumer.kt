package app.chat.voice.dialog

import io.reactivex.rxjava3.functions.Consumer as g_2

/**
 * Notifies the callback before dismissing, so confirm runs while the dialog is still attached.
 */
class ConfirmClickConsumer(private val owner: BaseTipDialog) : g_2<Unit> {
    override fun accept(t: Unit) {
        owner.callback?.confirm()
        owner.dismiss()
    }

}
