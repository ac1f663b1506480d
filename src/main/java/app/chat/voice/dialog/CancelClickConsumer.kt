package app.chat.voice.dialog

import io.reactivex.rxjava3.functions.Consumer as g_2

/**
 * Notifies the callback before dismissing, so cancel runs while the dialog is still attached.
 */
class CancelClickConsumer(private val owner: BaseTipDialog) : g_2<Unit> {
    override fun accept(t: Unit) {
        owner.callback?.cancel()
        owner.dismiss()
    }
}
