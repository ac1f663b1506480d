package guard.rule.dialog

import io.reactivex.rxjava3.functions.Consumer as g_2

/**
 * Notifies the listener, if any, before dismissing the dialog.
 */
class CancelAction(val dialog: TipDialog) : g_2<Unit> {
    override fun accept(t: Unit) {
        dialog.listener?.cancel()
        dialog.dismiss()
    }
}
