package app.dalmelia.chat.ui

import io.reactivex.rxjava3.functions.Consumer as g_2

/**
 * Closes the picker without calling either callback.
 */
class CancelClickAction<T>(val dialog: PhotoPickDialog) : g_2<Unit> {
    override fun accept(t: Unit) {
        dialog.dismiss()
    }

}
