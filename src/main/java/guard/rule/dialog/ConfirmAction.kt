/*
 * Handles a confirm click by notifying the dialog's listener, if any, and then dismissing the
 * dialog.
 */
package guard.rule.dialog

import io.reactivex.rxjava3.functions.Consumer

class ConfirmAction(val dialog: TipDialog) : Consumer<Unit> {
    override fun accept(t: Unit) {
        dialog.listener?.confirm()
        dialog.dismiss()
    }
}
