package app.audio

import io.reactivex.rxjava3.functions.Consumer

/**
 * Closes the dialog on each emitted event.
 */
class DialogDismissAction<T : Any>(private val dialog: KeyDismissListener) : Consumer<Unit> {
    override fun accept(t: Unit?) {
        dialog.dismiss()
    }
}
