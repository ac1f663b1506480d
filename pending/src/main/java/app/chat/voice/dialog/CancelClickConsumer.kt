package app.chat.voice.dialog

import io.reactivex.rxjava3.functions.Consumer as g_2
import l.sa

/**
 * Notifies the callback before dismissing, so cancel runs while the dialog is still attached.
 */
class CancelClickConsumer(private val owner: BaseTipDialog) : g_2<sa> {
    override fun accept(t: sa) {
        owner.callback?.cancel()
        owner.Oa()
    }
}
