package app.chat.voice.dialog

import io.reactivex.rxjava3.functions.Consumer as g_2

class DismissActionConsumer<T>(private val dialog: ChoiceDialog) : g_2<Unit> {
    override fun accept(t: Unit) {
        // The callback runs before the dialog closes. A null callback only skips it.
        dialog.callback?.dismiss()
        dialog.dismissDialog()
    }
}
