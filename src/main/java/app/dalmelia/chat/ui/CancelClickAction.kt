/*
 * Click handler that only dismisses the dialog, running no callback.
 */
package app.dalmelia.chat.ui

import io.reactivex.rxjava3.functions.Consumer

class CancelClickAction<T>(val dialog: PhotoPickDialog) : Consumer<Unit> {
    override fun accept(t: Unit) {
        dialog.dismiss()
    }

}
