package app.chat.voice.dialog

import j.b.m.g.g_2
import l.sa

/**
 * Notifies the callback before dismissing, so confirm runs while the dialog is still attached.
 */
class ConfirmClickConsumer(private val owner: BaseTipDialog) : g_2<sa> {
    override fun accept(t: sa) {
        owner.callback?.confirm()
        owner.Oa()
    }

}
