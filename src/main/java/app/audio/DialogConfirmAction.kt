/*
 * Runs the dialog's confirm action and then dismisses the dialog, each time a Unit event arrives.
 */
package app.audio

import app.dialog.action.ActionDialog as KeyDismissListener
import io.reactivex.rxjava3.functions.Consumer

class DialogConfirmAction<T : Any?>(private val dialog: KeyDismissListener) : Consumer<Unit> {
    override fun accept(t: Unit) {
        dialog.confirmAction()()
        dialog.dismiss()
    }
}
