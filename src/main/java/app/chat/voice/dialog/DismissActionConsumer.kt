/*
 * Handles a dismiss choice by calling the dialog's callback, if one is set, then closing the
 * dialog.
 */
package app.chat.voice.dialog

import io.reactivex.rxjava3.functions.Consumer

class DismissActionConsumer<T>(private val dialog: ChoiceDialog) : Consumer<Unit> {
    override fun accept(t: Unit) {
        dialog.callback?.dismiss()
        dialog.dismissDialog()
    }
}
