package guard.rule.dialog

import io.reactivex.rxjava3.functions.Consumer as g_2

/**
 * Notifies the listener, if any, before dismissing the dialog.
 */
class ConfirmAction(val dialog: TipDialog) : g_2<Unit> {
    override fun accept(t: Unit) {
        dialog.listener?.confirm()
        dialog.dismiss()
    }
}
