/*
 * Dismisses the wrapped dialog on each Unit event, without running any confirm action.
 */
package app.audio

import app.dialog.action.ActionDialog as KeyDismissListener
import io.reactivex.rxjava3.functions.Consumer

class DialogDismissAction<T : Any>(private val dialog: KeyDismissListener) : Consumer<Unit> {
    override fun accept(t: Unit) {
        dialog.dismiss()
    }
}
